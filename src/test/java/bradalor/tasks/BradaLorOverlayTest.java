/*
 * Drives BradaLorOverlay through the harness: an object change followed by a tick, then checks of
 * the FarmPatch entries and of the rendered pixels.
 */
package bradalor.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.TitheFarmExample;
import gg.normetro.bradalor.SquireBradaLor;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BradaLorOverlayTest
{
	private final TitheFarmExample example = new TitheFarmExample();
	private BradaLorOverlay overlay;

	@BeforeEach
	void start() throws Exception
	{
		example.start(new SquireBradaLor());
		example.buildFarm();
		// Index 1 depends on the order in which the plugin adds its overlays; SquireBradaLorTest
		// finds the info box at 0.
		overlay = (BradaLorOverlay) example.overlayManager.getOverlays().get(1);
	}

	@Test
	void aPatchPlantedThenWateredStartsItsTimerOver()
	{
		example.setPatch(Patch.PATCH_4, 27384);
		example.tick();
		FarmPatch planted = overlay.getPatches().get(Patch.PATCH_4);
		assertEquals(PatchState.UNWATERED, planted.getState());
		// Backdating the start by 30 seconds pins progress at one half, within 0.01.
		planted.setStartTime(Instant.now().minus(Duration.ofSeconds(30)));
		assertEquals(0.5, planted.progress(), 0.01);

		// 27385 is WATERED, and setPatch makes a new object, so the overlay starts a new FarmPatch
		// with a fresh start time.
		example.setPatch(Patch.PATCH_4, 27385);
		example.tick();
		FarmPatch watered = overlay.getPatches().get(Patch.PATCH_4);
		assertNotSame(planted, watered);
		assertEquals(PatchState.WATERED, watered.getState());
		assertTrue(watered.progress() < 0.1);
	}

	@Test
	void drawsATimerForAPlantedPatchAndNoneForAnEmptyOne()
	{
		example.setPatch(Patch.PATCH_4, 27384);
		example.tick();
		BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
		// The image starts transparent, so any non-zero pixel near a point means something was
		// drawn there.
		overlay.render(image.createGraphics());

		assertTrue(drawnAround(image, example.objectOn(Patch.PATCH_4).getCanvasLocation()));
		// PATCH_5 keeps id 27383, EMPTY, which render skips.
		assertFalse(drawnAround(image, example.objectOn(Patch.PATCH_5).getCanvasLocation()));
	}

	private static boolean drawnAround(BufferedImage image, Point point)
	{
		// A 21 by 21 window around the centre covers the 16-pixel timer drawn there.
		for (int x = point.x - 10; x <= point.x + 10; x++)
		{
			for (int y = point.y - 10; y <= point.y + 10; y++)
			{
				if (image.getRGB(x, y) != 0)
				{
					return true;
				}
			}
		}
		return false;
	}
}
