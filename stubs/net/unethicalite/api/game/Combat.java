// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Static.getClient().getHealth();
	}

	public static int getMissingHealth()
	{
		Client client = Static.getClient();
		return client.getMaxHealth() - client.getHealth();
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().getSpecEnergy();
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().isSpecEnabled();
	}

	public static void toggleSpec()
	{
		// Only records a command here, while the library's version toggles special attack in the
		// game.
		Static.getClient().getActions().add("Toggle special attack");
	}

	public static boolean isPoisoned()
	{
		return Static.getClient().isPoisoned();
	}

	public static boolean isVenomed()
	{
		return Static.getClient().isVenomed();
	}
}
