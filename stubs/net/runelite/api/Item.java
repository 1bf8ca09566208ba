// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public boolean hasAction(String... names)
	{
		return hasAction(Arrays.asList(names)::contains);
	}

	public void interact(String action)
	{
		Static.getClient().getActions().add("Item " + name + ": " + action);
	}

	/**
	 * Uses the first action that the filter accepts (null when none does).
	 */
	public void interact(Predicate<String> filter)
	{
		interact(actions.stream().filter(filter).findFirst().orElse(null));
	}
}
