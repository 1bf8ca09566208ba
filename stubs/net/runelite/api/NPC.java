// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class NPC extends Actor
{
	private final int id;

	public NPC(int id, String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
		this.id = id;
	}

	public WorldArea getWorldArea()
	{
		// Always one tile here, unlike RuneLite's size-based area.
		return new WorldArea(getWorldLocation(), 1, 1);
	}

	public void interact(String action)
	{
		Static.getClient().getActions().add("NPC " + getName() + ": " + action);
	}
}
