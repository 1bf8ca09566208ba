// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import lombok.Value;

@Value
public class WorldArea
{
	WorldPoint origin;
	int width;
	int height;

	public boolean contains(WorldPoint p)
	{
		return p.getPlane() == origin.getPlane()
			&& p.getX() >= origin.getX() && p.getX() < origin.getX() + width
			&& p.getY() >= origin.getY() && p.getY() < origin.getY() + height;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int dx = 0; dx < width; dx++)
		{
			for (int dy = 0; dy < height; dy++)
			{
				points.add(origin.dx(dx).dy(dy));
			}
		}
		return points;
	}

	public WorldPoint getCenter()
	{
		return origin.dx((width - 1) / 2).dy((height - 1) / 2);
	}
}
