// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	/**
	 * Tiles between the two locations (the larger of the x and y gaps), or Integer.MAX_VALUE on another plane.
	 */
	default int distanceTo(Locatable other)
	{
		WorldPoint a = getWorldLocation();
		WorldPoint b = other.getWorldLocation();
		if (a.getPlane() != b.getPlane())
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
	}
}
