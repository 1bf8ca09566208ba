// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.ui.overlay.components;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
	private Rectangle border = new Rectangle();
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
}
