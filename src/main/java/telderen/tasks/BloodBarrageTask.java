package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.util.Comparator;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook.Ancient;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Blood barragin rest")
public class BloodBarrageTask extends Task {
    private final SquireTelderenConfig config;
    private final Client client;
    private final NpcTracker npcTracker;

    @Inject
    public BloodBarrageTask(NpcTracker npcTracker, SquireTelderenConfig config, Client client) {
        this.npcTracker = npcTracker;
        this.config = config;
        this.client = client;
    }

    private boolean castBarrage(NPC npc) {
        Ancient spell;
        if (config.useBloodBarrage()) {
            spell = Ancient.BLOOD_BARRAGE;
        } else {
            spell = Ancient.BLOOD_BURST;
        }
        if (!spell.canCast()) {
            return false;
        }
        Magic.cast(spell, npc);
        sleep(4);
        return true;
    }

    @Override
    public boolean run() {
        if (!npcTracker.isLocalInArea()) {
            return false;
        }
        if (npcTracker.hasValidTarget()) {
            return false;
        }
        if (!npcTracker.isEngaged()) {
            return false;
        }

        NPC Balfrug = NPCs.getNearest(NpcFilter.BALFRUG_KREEYATH.getNpcId());

        if (Balfrug != null) {
            if(!Balfrug.isDead()) {
                return false;
            }
        }

        NPC Karlak = NPCs.getNearest(NpcFilter.TSTANON_KARLAK.getNpcId());

        NPC gritch = NPCs.getNearest(NpcFilter.ZAKLN_GRITCH.getNpcId());


        if (gritch != null && !gritch.isDead()) {
            if (Karlak != null) {
                WorldArea gritchWA = gritch.getWorldArea();

                boolean inRange = Karlak.getWorldArea().contains(gritch.getWorldLocation());

                if (!inRange) {
                    // Step to the diagonal tile around Gritch that is farthest from Karlak
                    WorldPoint target = gritchWA.toWorldPointList().stream().flatMap(tile -> Stream.of(
                            tile.dx(1).dy(1),
                            tile.dx(-1).dy(-1),
                            tile.dx(1).dy(-1),
                            tile.dx(-1).dy(1)
                    )).max(Comparator.comparingDouble(a -> a.distanceTo2DHypotenuse(Karlak.getWorldLocation()))).orElse(gritchWA.getCenter());
                    Movement.walkTo(target);
                    sleep(4);

                    return true;
                }
            }
            return castBarrage(gritch);
        } else {

            if(Karlak != null && !Karlak.isDead()) {
                return castBarrage(Karlak);
            } else {
                return false;
            }
        }
    }
}
