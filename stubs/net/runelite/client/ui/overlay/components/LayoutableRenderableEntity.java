// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public interface LayoutableRenderableEntity
{
	String getText();

	Color getColor();
}
