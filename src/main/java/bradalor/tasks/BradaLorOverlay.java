/*
 * Keeps one FarmPatch for each patch of the configured rotation, refreshed on every game tick from
 * the nearest object on that patch. For each patch that is not empty it draws a green pie that
 * fills clockwise with the patch's progress. The tick handler writes the patches map and render
 * reads it. A FarmPatch is replaced whenever a different object instance stands on its patch, so
 * each stage change restarts the timer, and a patch with no GameObject drops out of the map.
 */
package bradalor.tasks;

import gg.normetro.bradalor.SquireTitheConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

import lombok.Getter;
import net.runelite.api.GameObject;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.unethicalite.api.entities.TileObjects;

/**
 * Draws a growth timer at each planted patch of the rotation.
 */
public class BradaLorOverlay extends Overlay
{
	/**
	 * The timer's diameter in pixels; half of it centres the timer on the object.
	 */
	private static final int TIMER_SIZE = 16;

	private final SquireTitheConfig config;

	/**
	 * EnumMap iterates in Patch declaration order, so render draws the patches in that order.
	 */
	@Getter
	private final Map<Patch, FarmPatch> patches = new EnumMap<>(Patch.class);

	@Inject
	public BradaLorOverlay(SquireTitheConfig config)
	{
		this.config = config;
		setPosition(OverlayPosition.DYNAMIC);
	}

	/**
	 * Starts a new FarmPatch, and so a new timer, whenever a patch's object changes.
	 */
	@Subscribe
	public void onGameTick(GameTick event)
	{
		for (Patch patch : config.rotation().getPatches())
		{
			TileObject object = TileObjects.getNearest(patch::matches);
			FarmPatch farmPatch = patches.get(patch);
			// The instanceof check is also false for null, so a patch with nothing on it loses its
			// entry.
			if (!(object instanceof GameObject))
			{
				patches.remove(patch);
			}
			else if (farmPatch == null || farmPatch.getObject() != object)
			{
				// The object is compared by identity, not by id. A new object, as the game creates
				// on each stage change, starts a fresh FarmPatch and so a fresh timer.
				patches.put(patch, new FarmPatch(PatchState.fromObjectId(object.getId()), ObjectType.fromId(object.getId()), (GameObject) object));
			}
		}
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		for (FarmPatch patch : patches.values())
		{
			if (patch.getState() == PatchState.EMPTY)
			{
				continue;
			}

			Point point = patch.getObject().getCanvasLocation();
			// For example, a canvas point of (100, 100) gives a 16 by 16 box from (92, 92).
			int x = point.x - TIMER_SIZE / 2;
			int y = point.y - TIMER_SIZE / 2;
			graphics.setColor(Color.GREEN);
			// The arc starts at 90 degrees, the top, and a negative extent sweeps clockwise.
			// Progress 0.5 gives -180, a half disc; the cast truncates toward zero.
			graphics.fillArc(x, y, TIMER_SIZE, TIMER_SIZE, 90, (int) (-360 * patch.progress()));
			graphics.drawOval(x, y, TIMER_SIZE, TIMER_SIZE);
		}
		// Returns no size, since the drawing is placed at the objects' canvas points.
		return null;
	}
}
