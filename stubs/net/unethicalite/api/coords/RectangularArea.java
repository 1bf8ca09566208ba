// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.coords;

import lombok.Value;

@Value
public class RectangularArea
{
	int minX;
	int minY;
	int maxX;
	int maxY;
}
