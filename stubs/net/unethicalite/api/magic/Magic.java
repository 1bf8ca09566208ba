// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(Spell spell)
	{
		Static.getClient().getActions().add("Cast " + spell);
	}

	public static void cast(Spell spell, NPC target)
	{
		Static.getClient().getActions().add("Cast " + spell + " on " + target.getName());
	}
}
