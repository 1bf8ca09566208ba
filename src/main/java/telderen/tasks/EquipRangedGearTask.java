package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Equipping Ranged Gear", priority = 100)
public class EquipRangedGearTask extends GearTask {


    @Inject
    public EquipRangedGearTask(SquireTelderenConfig config, NpcTracker npcTracker) {
        super(config, npcTracker);
    }

    @Override
    public boolean run() {
        if (!npcTracker.isLocalInArea()) {
            return false;
        }
        if (npcTracker.hasValidTarget()) {
            return false;
        }
        if (npcTracker.isEngaged()) {
            return false;
        }

        if(config.useBlowpipe()) {
            if (Combat.isSpecEnabled() && npcTracker.getRemainingTicks() > 10) {
                return false;
            }
        }

        int[] items = getRangedIds();
        if (!hasInventoryItems(items)) {
            return false;
        }

        wearItems(items);
        return true;
    }
}
