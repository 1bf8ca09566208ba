/*
 * Checks the supply and kill-count tasks: curing poison, drinking the ranging potion, hopping or
 * attacking for kill count, and the kill count needed under each varbit.
 */
package telderen.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telderen.tasks.TestGame.sent;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class SupplyTasksTest
{
	@Test
	void curesPoisonOffTheRoute() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getTileObjects().add(new TileObject(7, "cannon base", TestGame.START));
		game.client.getInventory().add(0, new Item(2446, "antipoison", 1));
		game.npc(3130, "karlak", new WorldPoint(2924, 5322, 2));
		game.start();

		assertFalse(sent(game.tick(), "Item antipoison"));
		game.tick();
		game.client.setPoisoned(true);
		// The first tick sends no antipoison; once the client reports poison, the antipoison is
		// used.
		assertTrue(sent(game.tick(), "Item antipoison"));
	}

	@Test
	void drinksTheRangingPotionOnlyWithTheBoostRunLow() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getLevels().put(Skill.RANGED, 99);
		game.client.getBoostedLevels().put(Skill.RANGED, 106);
		game.start();

		assertFalse(sent(game.tick(), "Item ranging potion"));
		game.client.getBoostedLevels().put(Skill.RANGED, 105);
		// With a base Ranged level of 99, the potion is skipped at a boost of 106 and drunk at
		// 105.
		assertTrue(sent(game.tick(), "Item ranging potion"));
	}

	@Test
	void gainsKillCountOnAFollowerOrHopsWhenNoneIsAbout() throws Exception
	{
		TestGame game = new TestGame(TestGame.KILL_TILE);
		game.client.getWorlds().addAll(List.of(new World(301, false, true), new World(302, true, true)));
		game.start();

		// At KILL_TILE with no NPC present, the first tick does nothing but hop, choosing world
		// 302 of the two listed.
		assertEquals(List.of("Hop 302"), game.tick());
		for (int i = 0; i < 4; i++)
		{
			game.tick();
		}
		game.npc(3140, "", TestGame.KILL_TILE.dx(20));
		assertTrue(sent(game.tick(), "NPC :"));
	}

	@Test
	void killCountNeededIsLoweredByEachVarbit() throws Exception
	{
		// Each pair is a varbit id and the kill count needed once that varbit is set to 2; varbit
		// 0 gives the base count of 40.
		int[][] neededByVarbit = {{0, 40}, {12865, 35}, {12866, 30}, {12867, 25}, {12868, 15}};
		for (int[] row : neededByVarbit)
		{
			TestGame game = new TestGame(TestGame.KILL_TILE).start();
			game.npc(3140, "", TestGame.KILL_TILE);
			game.client.getVarbits().put(row[0], 2);
			GetKillcountTask task = game.get(GetKillcountTask.class);

			game.client.getVarbits().put(3976, row[1] - 1);
			assertTrue(task.run(), "below " + row[1]);
			game.client.getVarbits().put(3976, row[1]);
			// Varbit 3976 holds the count. run acts at one below the needed count and does not act
			// at the count itself.
			assertFalse(task.run(), "at " + row[1]);
		}
	}
}
