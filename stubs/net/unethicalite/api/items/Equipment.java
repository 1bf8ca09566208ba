// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static List<Item> getAll()
	{
		return new ArrayList<>(Static.getClient().getEquipment().values());
	}

	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().getEquipment().get(slot);
	}
}
