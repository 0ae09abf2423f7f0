/*
 * Checks BradaLorController's patch index and claims through the harness. Every patch is set to
 * 27384, an unwatered Golovanova, so the whole farm counts as planted. Another player's harvest
 * animation beside a patch claims that patch, and the local player's idle animation advances the
 * index.
 */
package bradalor.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.TitheFarmExample;
import gg.normetro.bradalor.SquireBradaLor;
import net.runelite.api.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BradaLorControllerTest
{
	private static final int IDLE = 2293;
	private static final int HARVEST = 2291;

	private final TitheFarmExample example = new TitheFarmExample();
	private BradaLorController controller;

	@BeforeEach
	void start() throws Exception
	{
		example.start(new SquireBradaLor());
		controller = example.injector.getInstance(BradaLorController.class);
		example.buildFarm();
		for (Patch patch : Patch.values())
		{
			// 27384 is offset 0 of Golovanova, which PatchState maps to UNWATERED.
			example.setPatch(patch, 27384);
		}
	}

	private void harvestBeside(Patch patch)
	{
		Player other = new Player();
		// One tile south of the patch's south-west tile, right next to the patch.
		other.setWorldLocation(TitheFarmExample.at(patch).dy(-1));
		example.animate(other, HARVEST);
	}

	@Test
	void onceEveryPatchIsPlantedAnIdleMovesOnToTheNextPatch()
	{
		example.animate(example.client.getLocalPlayer(), IDLE);
		// The index starts at 0, and one idle moves it to 1.
		assertEquals(1, controller.getCurrentIndex());
	}

	@Test
	void aClaimedPlantedNextPatchIsSkipped()
	{
		harvestBeside(Patch.PATCH_2);
		assertTrue(controller.getClaimedPatches().containsKey(Patch.PATCH_2));
		example.animate(example.client.getLocalPlayer(), IDLE);
		// PATCH_2, the next patch, is claimed, so the index skips from 0 over 1 to 2.
		assertEquals(2, controller.getCurrentIndex());
	}

	@Test
	void aClaimedPatchFoundEmptyIsFreedWhileAnEarlierPatchIsEmptyToo()
	{
		harvestBeside(Patch.PATCH_5);
		// 27383 is EMPTY. With both PATCH_1 and the claimed PATCH_5 empty, the next tick frees the
		// claim.
		example.setPatch(Patch.PATCH_1, 27383);
		example.setPatch(Patch.PATCH_5, 27383);
		example.tick();
		assertTrue(controller.getClaimedPatches().isEmpty());
	}
}
