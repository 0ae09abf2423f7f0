/*
 * Checks the farm model: the id-to-crop and id-to-state maps at the edges of their ranges, seed
 * matching, and patch matching by region coordinates. The first test also checks that a settings
 * change reaches the tasks through the ConfigManager on the next tick.
 */
package bradalor.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.TitheFarmExample;
import gg.normetro.bradalor.SquireBradaLor;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import org.junit.jupiter.api.Test;

class FarmModelTest
{
	@Test
	void settingsReachTheTasksAndAChangeIsSeen() throws Exception
	{
		TitheFarmExample example = new TitheFarmExample();
		example.start(new SquireBradaLor());
		// With the options showing, the seed-choosing task picks the default GOLOVANOVA, ordinal
		// 0.
		example.client.setViewingOptions(true);
		assertEquals(List.of("choose option 0"), example.tick());

		// LOGAVANO has ordinal 2, and the task reads the setting again on the next tick.
		example.configManager.setConfiguration("squiretithe", "fruit", TitheFruit.LOGAVANO);
		assertEquals(List.of("choose option 2"), example.tick());
	}

	@Test
	void objectIdsMapToCropAndStateAtTheEdgesOfTheirRanges()
	{
		// 27382 sits one below EMPTY and 27417 one past LOGAVANO's last id, so both map to null.
		assertNull(ObjectType.fromId(27382));
		assertEquals(ObjectType.EMPTY, ObjectType.fromId(27383));
		assertEquals(ObjectType.GOLOVANOVA, ObjectType.fromId(27384));
		assertEquals(ObjectType.GOLOVANOVA, ObjectType.fromId(27394));
		assertEquals(ObjectType.BOLOGANO, ObjectType.fromId(27395));
		assertEquals(ObjectType.LOGAVANO, ObjectType.fromId(27416));
		assertNull(ObjectType.fromId(27417));

		assertEquals(PatchState.EMPTY, PatchState.fromObjectId(27383));
		assertEquals(PatchState.UNWATERED, PatchState.fromObjectId(27384));
		assertEquals(PatchState.WATERED, PatchState.fromObjectId(27385));
		// 27392 is offset 8 from 27384, the third blighted stage; 27393 and 27394, at offsets 9
		// and 10, are the two grown states.
		assertEquals(PatchState.BLIGHTED, PatchState.fromObjectId(27392));
		assertEquals(PatchState.GROWN, PatchState.fromObjectId(27393));
		assertEquals(PatchState.BLIGHTED_GROWN, PatchState.fromObjectId(27394));
		// 27395 is offset 0 of BOLOGANO, so the state table starts over for each crop.
		assertEquals(PatchState.UNWATERED, PatchState.fromObjectId(27395));
		assertEquals(PatchState.BLIGHTED_GROWN, PatchState.fromObjectId(27416));
		assertNull(PatchState.fromObjectId(27417));

		assertTrue(TitheFruit.BOLOGANO.matches(new Item(13424, "Bologano seed", 1)));
		assertFalse(TitheFruit.BOLOGANO.matches(new Item(13423, "Golovanova seed", 1)));
		assertFalse(TitheFruit.BOLOGANO.matches(null));
	}

	@Test
	void aPatchMatchesAnObjectOnItsPlaceInAnyInstance()
	{
		TileObject onPatch = new GameObject(27383, "Tithe patch", TitheFarmExample.at(Patch.PATCH_7));
		// 640 tiles is ten 64-tile regions, so the region-local x is still 10.
		TileObject inAnotherInstance = new GameObject(27383, "Tithe patch", TitheFarmExample.at(Patch.PATCH_7).dx(640));
		// One tile east makes the region-local x 11, so the object no longer matches.
		TileObject beside = new GameObject(27383, "Tithe patch", TitheFarmExample.at(Patch.PATCH_7).dx(1));
		assertTrue(Patch.PATCH_7.matches(onPatch));
		assertTrue(Patch.PATCH_7.matches(inAnotherInstance));
		assertFalse(Patch.PATCH_7.matches(beside));
		assertFalse(Patch.PATCH_8.matches(onPatch));
	}
}
