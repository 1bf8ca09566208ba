// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Getter
@Setter
public abstract class Actor implements Locatable
{
	private String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private Actor interacting;
	private boolean dead;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}
}
