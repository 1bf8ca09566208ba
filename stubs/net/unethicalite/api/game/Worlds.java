// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.game;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	private static final Random random = new Random();

	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Static.getClient().getWorlds().stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(random.nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		// Only records a hop command here, while the library's version actually switches worlds.
		Static.getClient().getActions().add("Hop " + world.getId());
	}
}
