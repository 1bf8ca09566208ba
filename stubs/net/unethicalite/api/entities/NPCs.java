// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Static.getClient().getNpcs().stream().filter(filter).collect(Collectors.toList());
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Entities.nearest(Static.getClient().getNpcs(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(x -> Arrays.stream(ids).anyMatch(id -> id == x.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(x -> Arrays.asList(names).contains(x.getName()));
	}
}
