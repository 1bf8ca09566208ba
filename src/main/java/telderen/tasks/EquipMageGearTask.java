package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Equipping Mage Gear")
public class EquipMageGearTask extends GearTask {

    @Inject
    public EquipMageGearTask(SquireTelderenConfig config, NpcTracker playerState) {
        super(config, playerState);
    }

    @Override
    public boolean run() {
        if (!playerState.isLocalInArea()) {
            return false;
        }
        if (playerState.hasValidTarget()) {
            return false;
        }
        if (!playerState.hasLiveNearbyNpc()) {
            return false;
        }

        if(!playerState.isEngaged()) {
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
