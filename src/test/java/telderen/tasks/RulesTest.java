/*
 * Unit checks for the helpers the tasks share: TickTimer, PatrolRoute, NpcState, LootSelector and
 * FoodSelector. Each is driven by setting ticks, positions or inventory on the TestGame client.
 */
package telderen.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

class RulesTest
{
	@Test
	void tickTimerMeasuresFromItsMarks()
	{
		TestGame game = new TestGame(TestGame.START);
		TickTimer timer = new TickTimer();

		game.client.setTickCount(100);
		timer.markStart();
		game.client.setTickCount(103);
		timer.markEnd();
		game.client.setTickCount(106);
		assertFalse(timer.hasTimedOut());
		game.client.setTickCount(107);
		// With the start marked at 100 and the end at 103, the timer has not timed out at 106 but
		// has at 107, four ticks after the end mark.
		assertTrue(timer.hasTimedOut());

		TickTimer progress = new TickTimer();
		game.client.setTickCount(100);
		progress.markEnd();
		game.client.setTickCount(103);
		assertFalse(progress.hasNotProgressed());
		game.client.setTickCount(104);
		// With only an end mark at 100, the timer reports no progress from tick 104 on, but not at
		// 103.
		assertTrue(progress.hasNotProgressed(), "start never marked");
		progress.markStart();
		assertTrue(progress.hasNotProgressed(), "start marked this tick");
		game.client.setTickCount(106);
		assertFalse(progress.hasNotProgressed());
		game.client.setTickCount(108);
		// A start marked at 104 still counts as no progress on that same tick. At 106 it counts as
		// progress, and by 108, four ticks after the mark, it no longer does.
		assertTrue(progress.hasNotProgressed());
	}

	@Test
	void patrolRouteFindsTheCurrentNextAndNearestWaypoints()
	{
		TestGame game = new TestGame(TestGame.END);
		PatrolRoute route = new PatrolRoute();

		// The route end 2918,5324 is region point 38,12. Its next waypoint is 38,6, which is
		// 2918,5318, the point that isEnabledAtCurrentPoint marks.
		assertEquals(new RegionPoint(38, 12, 2, PatrolRoute.REGION_ID), route.findCurrentPoint());
		assertTrue(PatrolRoute.isPlayerAtEnd());
		assertFalse(route.isEnabledAtCurrentPoint());
		assertEquals(new RegionPoint(38, 6, 2, PatrolRoute.REGION_ID), route.nextRoutePoint());

		game.local.setWorldLocation(new WorldPoint(2918, 5318, 2));
		assertTrue(route.isEnabledAtCurrentPoint());
		assertEquals(new RegionPoint(46, 16, 2, PatrolRoute.REGION_ID), route.nextRoutePoint());

		game.local.setWorldLocation(new WorldPoint(2922, 5321, 2));
		assertEquals(new RegionPoint(38, 12, 2, PatrolRoute.REGION_ID), route.nextRoutePoint(), "the last waypoint wraps to the first");

		game.local.setWorldLocation(new WorldPoint(2920, 5320, 2));
		assertNull(route.findCurrentPoint());
		assertNull(route.nextRoutePoint());
		// Off the route, the current and next points are null, while findNearestWorldPoint still
		// returns the waypoint 2922,5321.
		assertEquals(new WorldPoint(2922, 5321, 2), route.findNearestWorldPoint());

		assertEquals(TestGame.START, route.getStartWorldPoint());
		game.client.setPlane(1);
		// The start point is found on plane 2; on plane 1 it is null.
		assertNull(route.getStartWorldPoint());
	}

	@Test
	void npcStateTellsIdleOrDeadFromAnimating()
	{
		NPC npc = new NPC(3129, "", TestGame.START);
		NpcState state = new NpcState(npc);

		npc.setAnimation(NpcState.ANIMATION_IDLE);
		assertTrue(state.isIdleOrDead());
		assertFalse(state.isAnimating());
		npc.setAnimation(1);
		assertFalse(state.isIdleOrDead());
		assertTrue(state.isAnimating());
		npc.setDead(true);
		// A dead NPC counts as idle or dead and is not animating, even with animation 1 set.
		assertTrue(state.isIdleOrDead());
		assertFalse(state.isAnimating());

		NpcState none = new NpcState(null);
		assertFalse(none.isIdleOrDead());
		// With a null NPC, both checks return false instead of throwing.
		assertFalse(none.isAnimating());
	}

	@Test
	void lootSelectorPrefersTheMostValuableThenTheClosestItemInTheRoom() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		LootSelector loot = game.get(LootSelector.class);
		TileItem one = new TileItem(1, "", 1, false, new WorldPoint(2930, 5325, 2));
		TileItem twoFar = new TileItem(1, "", 2, false, new WorldPoint(2935, 5320, 2));
		TileItem twoNear = new TileItem(1, "", 2, false, new WorldPoint(2927, 5328, 2));
		TileItem outside = new TileItem(1, "", 9, false, TestGame.KILL_TILE);
		TileItem unpriced = new TileItem(526, "bones", 1, false, TestGame.START);

		game.client.getTileItems().addAll(List.of(one, twoFar, outside, unpriced));
		// The item outside the room is skipped despite its larger third argument, and the unpriced
		// bones are worth 0, so twoFar wins over one.
		assertSame(twoFar, loot.findBestGroundItem().orElseThrow());
		game.client.getTileItems().add(twoNear);
		// Between two candidates of equal value, the one closer to the player at START wins.
		assertSame(twoNear, loot.findBestGroundItem().orElseThrow());

		assertEquals(0, loot.getValue(unpriced));
		assertTrue(loot.isWorthMore(new Item(1, "", 1), twoFar));
		// isWorthMore returns true for an inventory item whose third argument is 1 against twoFar,
		// and false when it is 2.
		assertFalse(loot.isWorthMore(new Item(1, "", 2), twoFar));
	}

	@Test
	void foodSelectorTakesTheLowestPriorityOnlyWhenHealthIsMissing()
	{
		TestGame game = new TestGame(TestGame.START);
		Item first = new Item(1, "", 1);
		Item second = new Item(2, null, 1);
		game.client.getInventory().addAll(List.of(first, second));
		FoodSelector food = new FoodSelector();

		assertNull(food.findBestFood());
		game.client.setHealth(50);
		// At full health no food is chosen; at 50 health the second of the two items is returned.
		assertSame(second, food.findBestFood());
	}
}
