// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

@Getter
public class OverlayManager
{
	private final List<OverlayPanel> overlays = new ArrayList<>();

	public void add(OverlayPanel overlay)
	{
		overlays.add(overlay);
	}

	public void remove(OverlayPanel overlay)
	{
		overlays.remove(overlay);
	}
}
