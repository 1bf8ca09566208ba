/*
 * Builds a test game: a stub client whose local player stands at a chosen tile on plane 2 in the
 * patrol route's region, with 99 of 99 health and a ranging potion, plus a PluginManager that
 * loads SquireTelderen. The constructor only sets up state, and start() creates the plugin and
 * registers it on the event bus. get() needs start() first because it reads the plugin's injector.
 * tick() and boss() reach the plugin only after it has started.
 */
package telderen.tasks;

import gg.normetro.telderen.SquireTelderen;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.plugins.PluginManager;

/**
 * The stand-in client with the local player at a given tile and the plugin loaded as the client loads it.
 */
public class TestGame
{
	public static final WorldPoint START = new WorldPoint(2927, 5330, 2);
	public static final WorldPoint END = new WorldPoint(2918, 5324, 2);
	public static final WorldPoint KILL_TILE = new WorldPoint(2909, 5353, 2);

	public final Client client = new Client();
	public final Player local;
	public final PluginManager plugins;
	public SquireTelderen plugin;

	public TestGame(WorldPoint at)
	{
		// The area tests show the player counts as in the area only with this region loaded and
		// plane 2 set.
		client.setMapRegions(new int[]{PatrolRoute.REGION_ID});
		client.setPlane(2);
		client.setHealth(99);
		client.setMaxHealth(99);
		local = new Player("local", at);
		client.setLocalPlayer(local);
		client.getInventory().add(new Item(2444, "ranging potion", 1));
		// This must come after the client is filled in, because it points Static at this client
		// and stub interact calls then record their commands in its actions list.
		plugins = new PluginManager(client);
	}

	public TestGame start() throws Exception
	{
		plugin = plugins.startPlugin(SquireTelderen.class);
		return this;
	}

	/**
	 * Runs one game tick and returns the commands sent during it.
	 */
	public List<String> tick()
	{
		// Clearing first and returning a copy keeps each tick's list to its own commands; the next
		// tick clears the shared list again.
		client.getActions().clear();
		plugins.tick();
		return new ArrayList<>(client.getActions());
	}

	public NPC npc(int id, String name, WorldPoint at)
	{
		NPC npc = new NPC(id, name, at);
		client.getNpcs().add(npc);
		return npc;
	}

	/**
	 * The boss, spawned and animating.
	 */
	public NPC boss(WorldPoint at)
	{
		// Animation 1 is any non-idle value; TrackerTest shows the boss stops being a valid target
		// at NpcState.ANIMATION_IDLE.
		NPC boss = npc(3129, "", at);
		boss.setAnimation(1);
		// Posting NpcSpawned lets the tracker pick up the boss at once, without waiting for a
		// tick.
		plugins.getEventBus().post(new NpcSpawned(boss));
		return boss;
	}

	public <T> T get(Class<T> type)
	{
		// Resolves through the plugin's child injector, so it throws if start() has not run and
		// plugin is still null.
		return plugin.getInjector().getInstance(type);
	}

	public static boolean sent(List<String> actions, String prefix)
	{
		return actions.stream().anyMatch(a -> a.startsWith(prefix));
	}
}
