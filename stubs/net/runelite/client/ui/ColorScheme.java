// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	public static final Color BRAND_ORANGE = new Color(220, 138, 0);
}
