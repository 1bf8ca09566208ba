// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

@Getter
@Setter
public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private OverlayPosition position;
	private OverlayPriority priority;
	/**
	 * The text of each line drawn by the last render.
	 */
	private final List<String> lines = new ArrayList<>();

	/**
	 * Draws the panel's children as lines of text, then clears them for the next frame.
	 */
	public Dimension render(Graphics2D graphics)
	{
		// RuneLite lays children out through PanelComponent.render, but this stub only draws each
		// child's text as one line.
		List<LayoutableRenderableEntity> children = panelComponent.getChildren();
		Rectangle border = panelComponent.getBorder();
		FontMetrics metrics = graphics.getFontMetrics();
		lines.clear();
		int width = 0;
		for (LayoutableRenderableEntity child : children)
		{
			lines.add(child.getText());
			width = Math.max(width, metrics.stringWidth(child.getText()));
		}
		Dimension size = new Dimension(width + border.x + border.width, lines.size() * metrics.getHeight() + border.y + border.height);
		graphics.setColor(new Color(40, 40, 40));
		graphics.fillRect(0, 0, size.width, size.height);
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			y += metrics.getHeight();
			graphics.setColor(child.getColor());
			graphics.drawString(child.getText(), border.x, y - metrics.getDescent());
		}
		children.clear();
		return size;
	}
}
