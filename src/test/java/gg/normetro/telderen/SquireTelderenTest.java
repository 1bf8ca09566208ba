/*
 * Tests the whole plugin through TestGame: starting and stopping, how a blocking task shapes a
 * tick, the info box lines and the teleport out.
 */
package gg.normetro.telderen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telderen.tasks.TestGame.sent;

import gg.normetro.telderen.overlay.TelderenInfoBox;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.eventbus.EventBus;

import org.junit.jupiter.api.Test;

import telderen.tasks.NextTileTask;
import telderen.tasks.NpcTracker;
import telderen.tasks.PrayerTracker;
import telderen.tasks.TestGame;

class SquireTelderenTest
{
	@Test
	void startRegistersTheTrackersAndTheInfoBoxAndStopRemovesThem() throws Exception
	{
		TestGame game = new TestGame(TestGame.START).start();
		EventBus bus = game.plugins.getEventBus();
		List<Object> listeners = List.of(game.plugin, game.get(NpcTracker.class), game.get(PrayerTracker.class), game.get(NextTileTask.class));

		// While the plugin is started, the plugin itself, NpcTracker, PrayerTracker and
		// NextTileTask must all be listening, and the manager must hold 18 tasks.
		assertTrue(listeners.stream().allMatch(bus::isRegistered));
		assertEquals(1, game.plugins.getOverlayManager().getOverlays().size());
		assertEquals(18, game.plugin.getManager().getTasks().size());

		game.plugins.stopPlugin(game.plugin);

		assertTrue(listeners.stream().noneMatch(bus::isRegistered));
		assertTrue(game.plugins.getOverlayManager().getOverlays().isEmpty());
		// After stopping, a tick sends no commands at all.
		assertTrue(game.tick().isEmpty());
	}

	@Test
	void blockingTaskThatActsEndsTheTickPass() throws Exception
	{
		TestGame game = new TestGame(TestGame.END);
		game.client.getInventory().add(new Item(6, "cannon base", 1));
		game.npc(3132, "balfrug", new WorldPoint(2930, 5326, 2));
		game.start();

		List<String> actions = game.tick();

		// The cannon base is still in the inventory, so the walk to the start tile acts and ends
		// the pass before any attack on balfrug.
		assertTrue(actions.contains("Walk 2927,5330,2"));
		assertFalse(sent(actions, "NPC balfrug"));
		assertEquals("Placing cannon base", game.plugin.getManager().getCurrentTask());
	}

	@Test
	void infoBoxShowsTheTrackerTheCannonTimerAndTheCurrentTask() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getInventory().add(new Item(6, "cannon base", 1));
		game.start();
		game.boss(new WorldPoint(2924, 5322, 2));
		game.tick();
		TelderenInfoBox infoBox = (TelderenInfoBox) game.plugins.getOverlayManager().getOverlays().get(0);

		infoBox.render(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).createGraphics());

		// This drops the first line and keeps the text after each remaining line's last ": ",
		// which is the value part of the line.
		List<String> values = infoBox.getLines().stream().skip(1).map(l -> l.substring(l.lastIndexOf(": ") + 2)).collect(Collectors.toList());
		assertEquals(List.of("true", "true", "0", "2000", "Placing cannon base"), values);

		game.plugin.setPaintDisabled(true);
		// When paint is disabled, render draws nothing and returns null.
		assertNull(infoBox.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()));
	}

	@Test
	void teleportsOutInTheRoomAndStopsOutsideWithNothingLeftToEat() throws Exception
	{
		TestGame game = new TestGame(TestGame.START);
		game.client.getInventory().clear();
		game.plugins.getConfigManager().setConfiguration("squiretelderen", "altarTeleport", true);
		game.start();

		// With an empty inventory and altarTeleport on, the first tick sends nothing but the house
		// teleport cast.
		assertEquals(List.of("Cast TELEPORT_TO_HOUSE"), game.tick());

		game.local.setWorldLocation(TestGame.KILL_TILE);
		game.npc(3140, "", TestGame.KILL_TILE.dx(3));
		game.tick();
		game.client.getInventory().add(new Item(2444, "ranging potion", 1));

		// Even after a ranging potion is added, the tick at KILL_TILE sends nothing, and the name
		// stays at the last task that acted.
		assertTrue(game.tick().isEmpty());
		assertEquals("Teleporting out", game.plugin.getManager().getCurrentTask());
	}
}
