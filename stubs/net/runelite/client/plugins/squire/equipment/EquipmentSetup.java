// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.plugins.squire.equipment;

import lombok.Getter;

@Getter
public class EquipmentSetup
{
	private final int[] ids;

	public EquipmentSetup(int... ids)
	{
		this.ids = ids;
	}
}
