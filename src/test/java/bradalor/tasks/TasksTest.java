/*
 * Runs the plugin's tasks against the harness, either through a whole tick, whose logged actions
 * are compared, or by calling run directly to see when a task holds back. assertThrows marks the
 * point where a task has got past all its checks. Each test gets a fresh harness and plugin.
 */
package bradalor.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.TitheFarmExample;
import gg.normetro.bradalor.SquireBradaLor;
import gg.normetro.client.plugins.fw.Task;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Where a task reads a hidden string, which is null at run time, getting past its checks ends in a
 * NullPointerException.
 */
class TasksTest
{
	private static final Item SEEDS = new Item(13423, "Golovanova seed", 100);
	private static final Item GRICOLLERS_CAN = new Item(13353, "Gricoller's can", 1);

	private final TitheFarmExample example = new TitheFarmExample();
	private final Client client = example.client;
	private SquireBradaLor plugin;

	@BeforeEach
	void start() throws Exception
	{
		plugin = example.start(new SquireBradaLor());
	}

	private Task task(Class<? extends Task> type)
	{
		// Finds the instance that the manager built, so it shares the plugin's injected state,
		// such as the can charges.
		return plugin.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow();
	}

	private void standBeside(Patch patch)
	{
		// One tile west of the patch's south-west tile.
		client.getLocalPlayer().setWorldLocation(TitheFarmExample.at(patch).dx(-1));
	}

	@Test
	void clearBlightClearsABlightedCurrentPatch()
	{
		example.buildFarm();
		example.setPatch(Patch.PATCH_1, 27386);
		standBeside(Patch.PATCH_1);
		// 27386 is BLIGHTED, and the single logged action shows no other task acted on that tick.
		assertEquals(List.of("interact Tithe patch 27386: Clear"), example.tick());
	}

	@Test
	void buyHerbBoxesBuysOutsideTheFarmWith900PointsAndNothingInside()
	{
		// 900 is exactly the threshold, and it passes.
		client.getVarbits().put(4893, 900);
		client.getObjects().add(new TileObject(1, "Reward shop", TitheFarmExample.FARM.dx(-5), "Open"));
		// The first tick opens the shop. Once the shop is open, the next tick buys one box.
		assertEquals(List.of("interact Reward shop 1: Open"), example.tick());
		client.setShopOpen(true);
		assertEquals(List.of("buy 1 x 11739"), example.tick());

		example.buildFarm();
		// buildFarm sets the instanced flag, so buying stops.
		assertTrue(example.tick().stream().noneMatch(action -> action.startsWith("buy")));
	}

	@Test
	void wateringPlantActsOnNothingWithoutACan()
	{
		example.buildFarm();
		client.getObjects().removeIf(Patch.PATCH_1::matches);
		// the game gives an object's empty action slots as null, as the hidden action reads at run time
		client.getObjects().add(new GameObject(27384, "Tithe patch", TitheFarmExample.at(Patch.PATCH_1), (String) null));
		standBeside(Patch.PATCH_1);
		// Without a can, the task takes no action at all.
		assertEquals(List.of(), example.tick());

		client.getInventory().add(GRICOLLERS_CAN);
		// Adding the can is the only change, and now the task acts on the same patch.
		assertEquals(List.of("interact Tithe patch 27384: "), example.tick());
	}

	@Test
	void plantSeedHoldsBackWithTooFewSeedsOrTooLittleWater()
	{
		example.buildFarm();
		Task plant = task(PlantSeedTask.class);
		// With 19 seeds the seed check holds the task back.
		client.getInventory().add(new Item(13423, "Golovanova seed", 19));
		client.getInventory().add(GRICOLLERS_CAN);
		assertFalse(plant.run());

		// The 100 seeds replace the 19 in slot 0, leaving only the water check: 79 charges fail
		// and 80 pass.
		client.getInventory().set(0, SEEDS);
		plugin.setGricollersCanCharges(79);
		assertFalse(plant.run());

		plugin.setGricollersCanCharges(80);
		assertThrows(NullPointerException.class, plant::run);
	}

	@Test
	void depositFruitHoldsBackWithNoFruit()
	{
		example.buildFarm();
		client.getLocalPlayer().setWorldLocation(TitheFarmExample.FARM);
		Task deposit = task(DepositFruitTask.class);
		client.getInventory().add(SEEDS);
		// With seeds but no fruit, the task does not act.
		assertFalse(deposit.run());

		client.getInventory().add(new Item(13426, "Golovanova fruit", 3));
		// Three fruit are enough to get past the checks.
		assertThrows(NullPointerException.class, deposit::run);
	}

	@Test
	void drinkEnergyBoostHoldsBackOutsideTheFarm()
	{
		Task drink = task(DrinkEnergyBoostTask.class);
		client.setRunEnergy(0);
		client.getInventory().add(new Item(12625, "Stamina potion(4)", 1));
		// Run energy 0 and a potion in hand are not enough while outside the instance.
		assertFalse(drink.run());

		client.setInInstancedRegion(true);
		assertThrows(NullPointerException.class, drink::run);
	}

	@Test
	void getSeedsEntersItsAmountAndPicksTheConfiguredSeed()
	{
		client.setEnterInputOpen(true);
		// While the amount prompt is open, the task enters 10000.
		assertEquals(List.of("enter amount 10000"), example.tick());

		client.setEnterInputOpen(false);
		client.setViewingOptions(true);
		example.configManager.setConfiguration("squiretithe", "fruit", TitheFruit.LOGAVANO);
		assertEquals(List.of("choose option 2"), example.tick());
	}

	@Test
	void leaveInstanceStaysWhileSeedsLastAndLeavesOnceTheyRunOut()
	{
		Task leave = task(LeaveInstanceTask.class);
		client.setInInstancedRegion(true);
		client.getInventory().add(SEEDS);
		// With 100 seeds the task stays in the instance.
		assertFalse(leave.run());

		// Replacing the seeds in slot 0 with the can leaves no seeds, so the task goes on past its
		// checks.
		client.getInventory().set(0, GRICOLLERS_CAN);
		assertThrows(NullPointerException.class, leave::run);
	}

	@Test
	void wateringCanRefillerCastsHumidifyWhenEveryPatchIsEmpty()
	{
		example.buildFarm();
		client.getInventory().add(new Item(5331, "Watering can", 1));
		client.getCastableSpells().add(SpellBook.Lunar.HUMIDIFY);
		// With every patch empty, a watering can in the inventory and Humidify castable, the only
		// action is the cast.
		assertEquals(List.of("cast HUMIDIFY"), example.tick());
	}

	@Test
	void patchWalkerWalksBesideTheCurrentPatch()
	{
		example.buildFarm();
		// Toggling run comes first in the tick, ahead of the walk.
		assertEquals("toggle run", example.tick().get(0));
		GameObject patch = (GameObject) example.objectOn(Patch.PATCH_1);
		// Walking ends beside the patch, within melee distance of the patch's area.
		assertTrue(patch.getWorldArea().isInMeleeDistance(client.getDestination()));
		assertEquals("Walking towards the next patch", plugin.getManager().getCurrentTask());
	}
}
