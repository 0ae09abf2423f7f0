/*
 * Checks SquireBradaLor through the harness: the overlays added at start and removed at shutDown,
 * the collected count, and the lines the info box shows.
 */
package gg.normetro.bradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bradalor.tasks.BradaLorOverlay;
import example.TitheFarmExample;
import gg.normetro.bradalor.overlay.TitheInfoBox;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.unethicalite.api.events.InventoryChanged;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SquireBradaLorTest
{
	private final TitheFarmExample example = new TitheFarmExample();
	private SquireBradaLor plugin;

	@BeforeEach
	void start() throws Exception
	{
		plugin = example.start(new SquireBradaLor());
	}

	@Test
	void startingAddsTheOverlaysAndStoppingRemovesThem()
	{
		List<Overlay> overlays = example.overlayManager.getOverlays();
		assertEquals(2, overlays.size());
		assertTrue(overlays.stream().anyMatch(TitheInfoBox.class::isInstance));
		assertTrue(overlays.stream().anyMatch(BradaLorOverlay.class::isInstance));

		plugin.shutDown();
		// overlays is the manager's own list, so it is seen empty after shutDown.
		assertTrue(overlays.isEmpty());
	}

	@Test
	void onlyAFruitAddsToTheCollectedCount()
	{
		// Exactly one of these two ids counts. 13423 is the Golovanova seed id, so the single
		// count comes from 13428.
		example.eventBus.post(new InventoryChanged(13428));
		example.eventBus.post(new InventoryChanged(13423));
		assertEquals(1, plugin.getCollected());
	}

	@Test
	void infoBoxShowsTheTaskTheCollectedCountAndTheWater()
	{
		example.buildFarm();
		example.tick();
		// One fruit event makes the collected count 1, which the info box shows at index 3.
		example.eventBus.post(new InventoryChanged(13426));
		example.client.getInventory().add(new Item(13353, "Gricoller's can", 1));
		plugin.setGricollersCanCharges(42);

		TitheInfoBox infoBox = (TitheInfoBox) example.overlayManager.getOverlays().get(0);
		infoBox.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
		List<String> shown = infoBox.getPanelComponent().getRendered().stream()
			.filter(LineComponent.class::isInstance)
			.map(line -> ((LineComponent) line).getRight())
			.collect(Collectors.toList());
		// The indices pin the order of the info box's lines. A line added before these would shift
		// all three checks.
		assertEquals("Walking towards the next patch", shown.get(2));
		assertEquals("1", shown.get(3));
		assertEquals("42", shown.get(6));

		plugin.setPaintDisabled(true);
		// With painting disabled, render returns null.
		assertNull(infoBox.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics()));
	}
}
