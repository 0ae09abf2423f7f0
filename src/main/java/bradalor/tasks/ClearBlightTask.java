/*
 * Asks the controller for the nearest object whose id maps to BLIGHTED or BLIGHTED_GROWN and
 * clicks "Clear" on it. As a blocking task, a clear ends the tick.
 */
package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.TileObject;

@TaskDesc(name = "Clearing blight", priority = 40, blocking = true)
public class ClearBlightTask extends BaseTitheTask {

	@Inject
	protected ClearBlightTask(final BradaLorController context) {
		super(context);
	}

	@Override
	public boolean run() {
		TileObject plant = context.findNearest(o -> {
			// fromObjectId gives null for ids outside the farm's ranges, and both comparisons
			// reject null.
			PatchState state = PatchState.fromObjectId(o.getId());
			return state == PatchState.BLIGHTED || state == PatchState.BLIGHTED_GROWN;
		});
		if (plant == null) {
			return false;
		}

		plant.interact("Clear");
		return true;
	}

}
