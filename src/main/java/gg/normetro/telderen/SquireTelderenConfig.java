/*
 * Settings stored under the group squiretelderen. They cover switches for barrage, blowpipe, run
 * and the altar teleport, the offensive prayer for each gear style, and the two equipment setups.
 * Each keyName is the key that ConfigManager.setConfiguration must use, as the example and tests
 * do for rangedGear, mageGear, useBlowpipe and altarTeleport.
 */
package gg.normetro.telderen;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squiretelderen")
public interface SquireTelderenConfig extends Config
{
	@ConfigItem(keyName = "useBloodBarrage", name = "Use blood barrage", description = "Cast blood barrage instead of blood burst")
	default boolean useBloodBarrage()
	{
		return true;
	}

	@ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Use the blowpipe special attack on the minions")
	default boolean useBlowpipe()
	{
		return false;
	}

	@ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Turn off run while looting")
	default boolean turnOffRun()
	{
		return false;
	}

	@ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Teleport out at the altar")
	default boolean altarTeleport()
	{
		return false;
	}

	@ConfigItem(keyName = "rangePrayer", name = "Ranged prayer", description = "Offensive prayer in ranged gear")
	default OffensivePrayer rangePrayer()
	{
		// RIGOUR is the prayer that FightTasksTest expects to be toggled in ranged gear when
		// nothing is configured.
		return OffensivePrayer.RIGOUR;
	}

	@ConfigItem(keyName = "magePrayer", name = "Magic prayer", description = "Offensive prayer in mage gear")
	default OffensivePrayer magePrayer()
	{
		return OffensivePrayer.AUGURY;
	}

	@ConfigItem(keyName = "rangedGear", name = "Ranged gear", description = "The ranged equipment setup")
	default ConfigStorageBox<EquipmentSetup> rangedGear()
	{
		// The default box holds null, so there is no ranged setup until one is stored under
		// rangedGear.
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "mageGear", name = "Mage gear", description = "The mage equipment setup")
	default ConfigStorageBox<EquipmentSetup> mageGear()
	{
		return new ConfigStorageBox<>(null);
	}
}
