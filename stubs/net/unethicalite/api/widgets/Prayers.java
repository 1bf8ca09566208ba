// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().getEnabledPrayers().contains(prayer);
	}
}
