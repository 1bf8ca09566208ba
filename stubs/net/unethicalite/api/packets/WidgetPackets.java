// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Static.getClient().getActions().add("Toggle " + widget.getName());
	}
}
