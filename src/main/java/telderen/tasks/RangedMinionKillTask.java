package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Killing last minion with ranged")
public class RangedMinionKillTask extends Task {
    private static final String NPC_ACTION = decrypt("", "");
    private final SquireTelderenConfig config;
    private final Client client;
    private final NpcTracker npcTracker;

    @Inject
    public RangedMinionKillTask(NpcTracker npcTracker, SquireTelderenConfig config, Client client) {
        this.npcTracker = npcTracker;
        this.config = config;
        this.client = client;
    }

    // DES-decrypts a Base64 string with a key derived from the digest of the given key text.
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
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

        if (npcTracker.getRemainingTicks() <= 10) {
            return false;
        }

        if (Players.getLocal().getInteracting() != null) {
            return false;
        }

        NPC npc = NPCs.getNearest(
                npc_ -> !npc_.isDead()
                        && NpcFilter.fromNpc(npc_) != null);

        if (npc == null) {
            return false;
        }

        npc.interact(NPC_ACTION);
        return true;

    }
}
