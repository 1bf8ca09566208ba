package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Equipping Mage Gear")
public class EquipMageGearTask extends GearTask {

    @Inject
    public EquipMageGearTask(SquireTelderenConfig config, NpcTracker npcTracker) {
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
        if (!npcTracker.hasLiveNearbyNpc()) {
            return false;
        }

        if(!npcTracker.isEngaged()) {
            return false;
        }

        NPC Balfrug = NPCs.getNearest(NpcFilter.BALFRUG_KREEYATH.getNpcId());

        if (Balfrug != null) {
            if(!Balfrug.isDead()) {
                return false;
            }
        }
        int[] mageItems = getMageIds();
        if (!hasInventoryItems(mageItems)) {
            return false;
        }
        wearItems(mageItems);
        return true;
    }
}
