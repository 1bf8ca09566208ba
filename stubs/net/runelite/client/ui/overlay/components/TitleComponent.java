// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public String getText()
	{
		return String.valueOf(text);
	}
}
