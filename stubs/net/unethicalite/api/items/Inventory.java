// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(int... ids)
	{
		return getAll(x -> Arrays.stream(ids).anyMatch(id -> id == x.getId()));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(x -> Arrays.stream(ids).anyMatch(id -> id == x.getId()));
	}

	public static Item getFirst(String... names)
	{
		return getFirst(x -> Arrays.asList(names).contains(x.getName()));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean isFull()
	{
		return Static.getClient().getInventory().size() >= 28;
	}
}
