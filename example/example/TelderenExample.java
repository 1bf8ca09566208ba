/*
 * Drives the telderen plugin through a scripted fight against a simulated client. It builds the
 * room, the local player, three minions and an inventory, stores a ranged gear setup in config,
 * then starts the plugin and runs 24 ticks. Before each tick a switch changes the game state:
 * wearing the crossbow, placing the cannon base, killing minions, spawning the boss and moving the
 * player. After each tick it prints the current task and that tick's commands. After the loop it
 * renders the info box overlay to a PNG and stops the plugin.
 */
package example;

import gg.normetro.telderen.SquireTelderen;
import gg.normetro.telderen.overlay.TelderenInfoBox;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/**
 * Does the client's part: sets up the boss room, starts the plugin and runs game ticks,
 * printing the current task and the commands the plugin sent on each tick.
 */
public class TelderenExample
{
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.setMapRegions(new int[]{11603});
		client.setPlane(2);
		client.setHealth(99);
		client.setMaxHealth(99);
		client.setRunEnergy(100);
		client.setSpecEnergy(100);
		// This is the start tile. The tests' "Walk 2927,5330,2" commands target this point, and
		// tick 3 places the cannon base on it.
		Player local = new Player("local", new WorldPoint(2927, 5330, 2));
		client.setLocalPlayer(local);

		// The boss is created now but joins the client's NPC list only on tick 10, so until then
		// the plugin sees just the three minions.
		NPC boss = new NPC(3129, "", new WorldPoint(2924, 5322, 2));
		NPC karlak = new NPC(3130, "karlak", new WorldPoint(2930, 5326, 2));
		NPC gritch = new NPC(3131, "gritch", new WorldPoint(2932, 5324, 2));
		NPC balfrug = new NPC(3132, "balfrug", new WorldPoint(2928, 5327, 2));
		client.getNpcs().addAll(List.of(karlak, gritch, balfrug));

		client.getInventory().add(new Item(6, "cannon base", 1));
		client.getInventory().add(new Item(11785, "crossbow", 1, "Wield"));
		client.getInventory().add(new Item(2444, "ranging potion", 1));
		client.getInventory().add(new Item(2446, "antipoison", 1));

		PluginManager pluginManager = new PluginManager(client);
		// The group and key must match the config group and the rangedGear keyName in
		// SquireTelderenConfig. The setup lists id 11785, the crossbow that tick 2 puts on.
		pluginManager.getConfigManager().setConfiguration("squiretelderen", "rangedGear", new ConfigStorageBox<>(new EquipmentSetup(11785)));
		SquireTelderen plugin = pluginManager.startPlugin(SquireTelderen.class);

		for (int tick = 1; tick <= 24; tick++)
		{
			switch (tick)
			{
				case 2:
					say("the crossbow is worn");
					// Index 1 is the crossbow, because the cannon base was added first at index 0.
					client.getEquipment().put(EquipmentInventorySlot.WEAPON, client.getInventory().remove(1));
					break;
				case 3:
					say("the cannon base stands on the start tile");
					client.getTileObjects().add(new TileObject(7, "cannon base", local.getWorldLocation()));
					break;
				case 5:
					say("the local player attacks balfrug");
					local.setInteracting(balfrug);
					break;
				case 7:
					say("balfrug dies, gritch fires a projectile");
					balfrug.setDead(true);
					local.setInteracting(null);
					// NpcFilter maps projectile id 1209 to ZAKLN_GRITCH, so this event points to a
					// missile attack.
					pluginManager.getEventBus().post(new ProjectileSpawned(new Projectile(1209)));
					break;
				case 9:
					say("the other minions die, the player stands on the route's end");
					karlak.setDead(true);
					gritch.setDead(true);
					// 2918,5324 is the point that the PatrolRoute test reports as the end of the
					// route.
					local.setWorldLocation(new WorldPoint(2918, 5324, 2));
					break;
				case 10:
					say("the boss spawns");
					// The boss is added to the list before the spawn event is posted, so
					// NpcSpawned handlers can find it. Animation 1 is not the idle animation, so
					// NpcState reports the boss as animating.
					client.getNpcs().add(boss);
					boss.setAnimation(1);
					pluginManager.getEventBus().post(new NpcSpawned(boss));
					break;
				case 12:
					say("the boss engages the local player");
					local.setInteracting(boss);
					boss.setInteracting(local);
					break;
				case 14:
					say("the player reached the next waypoint");
					local.setWorldLocation(new WorldPoint(2918, 5318, 2));
					break;
				case 17:
					say("the player is pushed off the route, poisoned and hit");
					// 2920,5320 lies off the route; RulesTest shows that its nearest waypoint is
					// 2922,5321.
					local.setWorldLocation(new WorldPoint(2920, 5320, 2));
					client.setPoisoned(true);
					client.setHealth(40);
					break;
				case 20:
					say("the boss dies and the minions are gone");
					boss.setDead(true);
					client.getNpcs().clear();
					client.setPoisoned(false);
					break;
				default:
					break;
			}

			// The list is cleared before each tick so the printed list holds only the commands
			// sent on this tick.
			client.getActions().clear();
			pluginManager.tick();
			System.out.println("tick " + tick + " [" + plugin.getManager().getCurrentTask() + "] " + client.getActions());
		}

		// Starting the plugin adds one overlay, as SquireTelderenTest asserts, so index 0 is the
		// info box. Calling render fills getLines, which is printed below.
		TelderenInfoBox infoBox = (TelderenInfoBox) pluginManager.getOverlayManager().getOverlays().get(0);
		BufferedImage image = new BufferedImage(240, 130, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		infoBox.render(graphics);
		graphics.dispose();
		File file = new File("target/telderen-infobox.png");
		ImageIO.write(image, "png", file);
		System.out.println("info box written to " + file.getAbsolutePath() + ": " + infoBox.getLines());
		pluginManager.stopPlugin(plugin);
	}

	private static void say(String text)
	{
		System.out.println("-- " + text);
	}
}
