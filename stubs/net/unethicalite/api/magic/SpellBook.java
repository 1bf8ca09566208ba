// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard implements Spell
	{
		TELEPORT_TO_HOUSE
	}

	public enum Ancient implements Spell
	{
		BLOOD_BURST,
		BLOOD_BARRAGE
	}
}
