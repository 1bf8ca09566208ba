// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;

public class Widgets
{
	public static Widget get(String widgetInfo)
	{
		return new Widget(widgetInfo);
	}
}
