// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public String getText()
	{
		return left + ": " + right;
	}

	@Override
	public Color getColor()
	{
		return Color.WHITE;
	}
}
