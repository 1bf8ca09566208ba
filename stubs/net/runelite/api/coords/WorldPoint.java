// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;
import lombok.Value;
import net.runelite.api.Client;
import net.unethicalite.api.Locatable;

@Value
public class WorldPoint implements Locatable
{
	int x;
	int y;
	int plane;

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public static WorldPoint fromRegion(int regionId, int regionX, int regionY, int plane)
	{
		return new WorldPoint(((regionId >> 8) << 6) + regionX, ((regionId & 0xff) << 6) + regionY, plane);
	}

	public double distanceTo2DHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return plane == other.plane ? distanceTo2DHypotenuse(other) : Integer.MAX_VALUE;
	}

	/**
	 * The copies of a point in the loaded instance; outside an instance, the point itself.
	 */
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		// Always the point alone here. RuneLite returns every copy inside an instance.
		return List.of(point);
	}
}
