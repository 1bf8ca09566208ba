/*
 * Offensive prayer choices for the config; each constant wraps the Prayer it toggles, and
 * getPrayers returns that array itself.
 */
package gg.normetro.telderen;

import net.runelite.api.Prayer;

public enum OffensivePrayer
{
	EAGLE_EYE(Prayer.EAGLE_EYE),
	RIGOUR(Prayer.RIGOUR),
	MYSTIC_MIGHT(Prayer.MYSTIC_MIGHT),
	AUGURY(Prayer.AUGURY);

	private final Prayer[] prayers;

	OffensivePrayer(Prayer... prayers)
	{
		this.prayers = prayers;
	}

	public Prayer[] getPrayers()
	{
		return prayers;
	}
}
