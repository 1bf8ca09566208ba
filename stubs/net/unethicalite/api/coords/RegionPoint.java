// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.coords;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

/**
 * A tile given by its x and y within a map region, its plane and the region's id.
 */
@Value
public class RegionPoint
{
	int x;
	int y;
	int plane;
	int regionId;

	public static RegionPoint fromWorld(WorldPoint p)
	{
		return new RegionPoint(p.getX() & 63, p.getY() & 63, p.getPlane(), p.getRegionID());
	}

	public WorldPoint toWorld()
	{
		return WorldPoint.fromRegion(regionId, x, y, plane);
	}
}
