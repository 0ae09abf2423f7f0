/*
 * Outside any instance, once varbit 4893 reads at least 900, this opens the nearest "Reward shop"
 * object and then, while the shop is open, buys one item 11739 per tick. Priority 600 puts it
 * ahead of the farm tasks, such as ClearBlightTask at 40. As it is blocking, an open or a buy ends
 * the tick.
 */
package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Shop;

/**
 * Outside the farm, spends the Tithe Farm points on herb boxes once there are as many as LeaveInstanceTask leaves
 * the farm at.
 */
@TaskDesc(name = "Buying herb boxes", priority = 600, blocking = true)
public class BuyHerbBoxesTask extends Task {

	private static final int POINTS_VARBIT = 4893;
	private static final int POINTS_TO_SPEND = 900;
	private static final int HERB_BOX = 11739;
	private static final String SHOP = "Reward shop";
	private static final String OPEN = "Open";

	private final Client client;

	@Inject
	public BuyHerbBoxesTask(Client client) {
		this.client = client;
	}

	@Override
	public boolean run() {
		// Checked again every tick, so buying goes on while the points stay at 900 or more. With
		// 899 points, or inside an instance, it returns false and lower tasks run.
		if (client.isInInstancedRegion() || Vars.getBit(POINTS_VARBIT) < POINTS_TO_SPEND) {
			return false;
		}

		if (Shop.isOpen()) {
			// Only one box per tick, so the 900-point check runs between purchases.
			Shop.buy(HERB_BOX, 1);
			return true;
		}

		TileObject shop = TileObjects.getNearest(SHOP);
		// With no shop in reach it does nothing, which lets the lower-priority tasks run.
		if (shop == null) {
			return false;
		}

		shop.interact(OPEN);
		return true;
	}

}
