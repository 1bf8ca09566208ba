// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.unethicalite.api.magic.Spell;

/**
 * The game state that the facades read, and every command the plugin sent, in order.
 */
@Getter
@Setter
public class Client
{
	private int tickCount;
	private int[] mapRegions = new int[0];
	private int plane;
	private Player localPlayer;
	private int health;
	private int maxHealth;
	private int specEnergy;
	private boolean specEnabled;
	private boolean poisoned;
	private boolean venomed;
	private int runEnergy;
	private boolean runEnabled;
	private boolean staminaBoosted;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final Set<Prayer> enabledPrayers = new HashSet<>();
	private final Set<Spell> castableSpells = new HashSet<>();
	private final List<World> worlds = new ArrayList<>();
	/**
	 * Unlike RuneLite's Client, this stub keeps a list of command texts, which stub interact calls
	 * append to instead of sending them to a game.
	 */
	private final List<String> actions = new ArrayList<>();

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}
}
