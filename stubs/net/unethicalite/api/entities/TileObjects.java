// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.entities;

import java.util.Arrays;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(int... ids)
	{
		return Entities.nearest(Static.getClient().getTileObjects(), x -> Arrays.stream(ids).anyMatch(id -> id == x.getId()));
	}

	public static TileObject getNearest(String... names)
	{
		return Entities.nearest(Static.getClient().getTileObjects(), x -> Arrays.asList(names).contains(x.getName()));
	}
}
