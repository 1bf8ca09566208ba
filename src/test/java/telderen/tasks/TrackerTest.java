/*
 * Tests NpcTracker and PrayerTracker through a started TestGame. The cases cover tracking a
 * spawned boss while it animates, choosing the nearest NPC on a tick when none is tracked, finding
 * minions nearby and checking whether the local player is in the area, and the protection prayer
 * PrayerTracker reports five ticks ahead after projectile and animation events. Each test builds
 * its own game, so no state carries between tests.
 */
package telderen.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class TrackerTest
{
	private static final WorldPoint ROOM = new WorldPoint(2924, 5322, 2);

	@Test
	void tracksTheSpawnedBossWhileItAnimates() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		NpcTracker tracker = game.get(NpcTracker.class);

		// boss() posts NpcSpawned, so the boss is tracked with no tick run.
		NPC boss = game.boss(ROOM);

		assertSame(boss, tracker.getTarget().getNpc());
		assertTrue(tracker.hasValidTarget());
		// No event is posted here, so hasValidTarget must read the NPC's current animation each
		// time it is called.
		boss.setAnimation(NpcState.ANIMATION_IDLE);
		assertFalse(tracker.hasValidTarget());
	}

	@Test
	void picksTheNearestNamedNpcOnATickWhenNoneIsTracked() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		// Worked distances from START (2927,5330): this NPC at (2918,5322) is max(9,8)=9 tiles
		// away, and ROOM (2924,5322) is max(3,8)=8, so the second NPC is the nearest.
		game.npc(3129, null, ROOM.dx(-6));
		NPC nearest = game.npc(3129, null, ROOM);

		game.tick();

		assertSame(nearest, game.get(NpcTracker.class).getTarget().getNpc());
	}

	@Test
	void countsMinionsAliveOrDeadAndChecksTheRoom() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		NpcTracker tracker = game.get(NpcTracker.class);
		NPC karlak = game.npc(3130, "karlak", ROOM);
		NPC gritch = game.npc(3131, "gritch", ROOM.dx(2));
		// The rat is a decoy. hasLiveNearbyNpc turns false once both minions are dead even though
		// the rat is alive, so the rat is not counted.
		game.npc(1, "rat", ROOM.dx(1));

		assertTrue(tracker.hasLiveNearbyNpc());
		assertFalse(tracker.isEngaged(), "no respawn timer is known yet");
		karlak.setDead(true);
		gritch.setDead(true);
		assertFalse(tracker.hasLiveNearbyNpc());
		// Unlike the live check, hasNearbyNpc still holds after both minions are dead.
		assertTrue(tracker.hasNearbyNpc());

		assertTrue(tracker.isLocalInArea());
		// KILL_TILE is on the same plane and region setting, yet it lies outside the area.
		game.local.setWorldLocation(TestGame.KILL_TILE);
		assertFalse(tracker.isLocalInArea());
		game.local.setWorldLocation(TestGame.START);
		// Back at START, the check still fails with another region loaded, so it needs both the
		// region and the tile.
		game.client.setMapRegions(new int[]{11602});
		assertFalse(tracker.isLocalInArea());
	}

	@Test
	void recordsTheMinionsProtectionPrayerFiveTicksAhead() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		PrayerTracker prayers = game.get(PrayerTracker.class);
		NPC karlak = game.npc(3130, "karlak", ROOM);
		// The prayer is recorded against the tick count, so the test sets the count by hand and
		// moves it forward between events.
		game.client.setTickCount(100);

		game.plugins.getEventBus().post(new ProjectileSpawned(new Projectile(1209)));
		assertEquals(Prayer.PROTECT_FROM_MISSILES, prayers.prayerAt(5, false));

		karlak.setAnimation(NpcFilter.TSTANON_KARLAK.animationId());
		game.plugins.getEventBus().post(new AnimationChanged(karlak));
		// On the same tick, Karlak's animation does not replace the missile prayer already
		// recorded from the projectile.
		assertEquals(Prayer.PROTECT_FROM_MISSILES, prayers.prayerAt(5, false), "a recorded missile prayer is kept");

		game.client.setTickCount(101);
		game.plugins.getEventBus().post(new AnimationChanged(karlak));
		// One tick later, the same animation gives melee.
		assertEquals(Prayer.PROTECT_FROM_MELEE, prayers.prayerAt(5, false));

		game.client.setTickCount(102);
		karlak.setAnimation(1);
		game.plugins.getEventBus().post(new AnimationChanged(karlak));
		// With another animation on tick 102, the two flag values give different prayers: item
		// protection with false and missiles with true.
		assertEquals(Prayer.PROTECT_ITEM, prayers.prayerAt(5, false));
		assertEquals(Prayer.PROTECT_FROM_MISSILES, prayers.prayerAt(5, true));
	}
}
