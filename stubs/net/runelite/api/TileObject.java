// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

@Getter
@AllArgsConstructor
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;

	public void interact(String action)
	{
		Static.getClient().getActions().add("Object " + id + ": " + action);
	}

	public void interact(int actionIndex)
	{
		interact("option " + actionIndex);
	}
}
