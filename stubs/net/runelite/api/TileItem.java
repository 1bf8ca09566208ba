// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

@Getter
@AllArgsConstructor
public class TileItem implements Locatable
{
	private final int id;
	private final String name;
	private final int quantity;
	private final boolean stackable;
	private final WorldPoint worldLocation;

	public void interact(String action)
	{
		Static.getClient().getActions().add("Ground item " + name + ": " + action);
	}
}
