// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

public enum Prayer
{
	PROTECT_ITEM,
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MELEE,
	EAGLE_EYE,
	MYSTIC_MIGHT,
	RIGOUR,
	AUGURY;

	public String getWidgetInfo()
	{
		return name();
	}
}
