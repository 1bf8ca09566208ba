/*
 * Runs the fight tasks tick by tick through TestGame and checks the commands they send for gear,
 * prayers, the cannon base, moving along the route and attacks. Each scenario alternates tick
 * calls with changes to the client or posted events, so the order of these calls is part of what
 * is tested.
 */
package telderen.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telderen.tasks.TestGame.sent;

import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.Test;

class FightTasksTest
{
	/**
	 * The location given to the boss and to minions in these tests.
	 */
	private static final WorldPoint ROOM = new WorldPoint(2924, 5322, 2);
	private static final String GROUP = "squiretelderen";

	@Test
	void wearsTheSelectedRangedSetup() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getInventory().add(new Item(11785, "crossbow", 1, "Wield"));
		game.plugins.getConfigManager().setConfiguration(GROUP, "rangedGear", new ConfigStorageBox<>(new EquipmentSetup(11785)));
		game.start();

		// The stored setup names id 11785, the crossbow in the inventory, so the first tick sends
		// an item action on it.
		assertTrue(sent(game.tick(), "Item crossbow"));
	}

	@Test
	void flicksTheOffensiveAndThePredictedProtectionPrayer() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.npc(3131, "gritch", ROOM);
		game.start();

		List<String> actions = game.tick();
		assertTrue(actions.contains("Toggle RIGOUR"));
		// Before any projectile is seen, only the default ranged prayer is toggled and no
		// protection prayer.
		assertFalse(sent(actions, "Toggle PROTECT"));
		game.tick();
		game.plugins.getEventBus().post(new ProjectileSpawned(new Projectile(1209)));
		game.client.setTickCount(5);
		// Projectile 1209 maps to ZAKLN_GRITCH, whose prayer is PROTECT_FROM_MISSILES. The tick
		// count moves to 5 before the tick that acts on it.
		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MISSILES"));

		game.tick();
		game.client.getEnabledPrayers().add(Prayer.RIGOUR);
		game.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(4675, "staff", 1));
		game.plugins.getConfigManager().setConfiguration(GROUP, "mageGear", new ConfigStorageBox<>(new EquipmentSetup(4675)));
		actions = game.tick();
		// With RIGOUR on and a weapon that matches mageGear, the tick toggles both RIGOUR and
		// AUGURY, the default magic prayer.
		assertTrue(actions.containsAll(List.of("Toggle RIGOUR", "Toggle AUGURY")));
	}

	@Test
	void protectsFromMeleeBeforeThePhaseAndFor20TicksAfterItStarts() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		NPC boss = game.boss(ROOM);

		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MELEE"));
		game.tick();
		boss.setInteracting(game.local);
		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MELEE"));
		game.tick();
		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MELEE"));
		game.tick();
		game.client.setTickCount(30);
		// At tick count 30 the phase's 20-tick window has passed, so the missile prayer is toggled
		// instead.
		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MISSILES"));

		// a later phase gets its own 20 ticks
		boss.setInteracting(null);
		game.tick();
		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MELEE"));
		game.tick();
		boss.setInteracting(game.local);
		game.tick();
		game.tick();
		// After the boss engages again, melee protection is toggled again.
		assertTrue(game.tick().contains("Toggle PROTECT_FROM_MELEE"));
	}

	@Test
	void setsUpTheCannonBaseOnTheStartTileThenWaitsAtTheEnd() throws Exception
	{
		TestGame game = new TestGame(TestGame.END);
		game.client.getInventory().add(new Item(6, "cannon base", 1));
		game.start();
		PlaceCannonBaseTask cannon = game.get(PlaceCannonBaseTask.class);

		assertTrue(game.tick().contains("Walk 2927,5330,2"));
		game.local.setWorldLocation(TestGame.START);
		assertTrue(sent(game.tick(), "Item cannon base"));
		// The test expects the next placement attempt at tick 2002 after the base is used.
		assertEquals(2002, cannon.getNextAttemptTick());

		game.client.getTileObjects().add(new TileObject(7, "cannon base", TestGame.START));
		// Once the base object stands on the start tile, the task walks to the route end at
		// 2918,5324.
		assertTrue(game.tick().contains("Walk 2918,5324,2"));
	}

	@Test
	void picksUpTheCannonBaseWhenItsTimerRunsOutMakingRoomFirst() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getTileObjects().add(new TileObject(7, "cannon base", TestGame.START));
		game.client.getInventory().add(new Item(6883, "refill", 1));
		while (game.client.getInventory().size() < 28)
		{
			game.client.getInventory().add(new Item(995, "coins", 1));
		}
		game.start();

		assertFalse(sent(game.tick(), "Object 7"));
		game.client.setTickCount(300);
		List<String> actions = game.tick();
		assertTrue(sent(actions, "Item refill"));
		// At tick 300 the inventory is full at 28 items, so the refill item is acted on in the
		// same tick as the base object.
		assertTrue(sent(actions, "Object 7"));
	}

	@Test
	void attacksTheBossFromTheRouteWithRunOn() throws Exception
	{
		TestGame game = new TestGame(TestGame.END);
		game.client.getTileObjects().add(new TileObject(7, "cannon base", TestGame.START));
		game.start();
		NPC boss = game.boss(ROOM);

		List<String> actions = game.tick();
		assertTrue(actions.contains("Toggle run"));
		// From the route end with the base already placed, the first tick toggles run and sends an
		// NPC action on the boss.
		assertTrue(sent(actions, "NPC " + boss.getName() + ":"));

		game.local.setInteracting(boss);
		game.tick();
		game.tick();
		game.tick();
		assertFalse(sent(game.tick(), "NPC"));
	}

	@Test
	void walksBackToTheRouteThenOnAndActsOnTheCannonAtTheMarkedWaypoint() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getTileObjects().add(new TileObject(7, "cannon base", TestGame.START));
		game.start();
		game.tick();
		NPC boss = game.boss(ROOM);
		boss.setInteracting(game.local);
		game.local.setInteracting(boss);

		assertTrue(game.tick().contains("Walk 2918,5324,2"));
		game.tick();
		game.local.setWorldLocation(TestGame.END);
		// While the boss is engaged, the player walks from START to the route end, and from there
		// to the next waypoint at 2918,5318.
		assertTrue(game.tick().contains("Walk 2918,5318,2"));
		game.tick();
		game.local.setWorldLocation(new WorldPoint(2918, 5318, 2));
		// 2918,5318 is the waypoint that PatrolRoute marks as enabled, so option 0 on the base
		// object is sent there.
		assertTrue(game.tick().contains("Object 7: option 0"));
	}

	@Test
	void attacksTheMagicMinionWithTheSpecialAttack() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.npc(3132, "balfrug", ROOM);
		game.client.setSpecEnergy(50);
		game.client.setHealth(80);
		ConfigManager config = game.plugins.getConfigManager();
		config.setConfiguration(GROUP, "useBlowpipe", true);
		game.start();

		List<String> actions = game.tick();
		assertTrue(sent(actions, "NPC balfrug"));
		// With useBlowpipe on and 50 special energy, the attack on balfrug also toggles the
		// special attack.
		assertTrue(actions.contains("Toggle special attack"));
	}

	@Test
	void walksToTheStartTileWhenTheBossIsGone() throws Exception
	{
		TestGame game = new TestGame(TestGame.END).start();

		assertTrue(game.tick().contains("Walk 2927,5330,2"));
		game.boss(ROOM);
		// The walk to the start tile is not sent once the boss is in the NPC list.
		assertFalse(game.tick().contains("Walk 2927,5330,2"));
	}

	@Test
	void walksToTheNearestWaypointWhenStuckOffTheRoute() throws Exception
	{
		TestGame game = new TestGame(new WorldPoint(2920, 5320, 2)).start();
		game.boss(ROOM).setInteracting(game.local);

		assertTrue(game.tick().contains("Walk 2922,5321,2"));
		game.tick();
		game.local.setMoving(true);
		// 2922,5321 is the nearest waypoint to 2920,5320. Once the player is moving, the walk is
		// not sent again.
		assertFalse(game.tick().contains("Walk 2922,5321,2"));
	}
}
