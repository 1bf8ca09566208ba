// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public interface Spell
{
	default boolean canCast()
	{
		return Static.getClient().getCastableSpells().contains(this);
	}
}
