// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint p)
	{
		// Only records the target here, while the library's version makes the player walk there.
		Static.getClient().getActions().add("Walk " + p.getX() + "," + p.getY() + "," + p.getPlane());
	}

	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Static.getClient().getActions().add("Toggle run");
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}
}
