package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class StaminaDoseTask extends Task {
    private final TickTimer tickTimer;
    private final PatrolRoute patrolRoute;
    private final NpcTracker npcTracker;
    private final NextTileTask nextTileTask;
    private static String[] stringPool;
    private static int[] intPool;

    static {
        StaminaDoseTask.initIntPool();
        StaminaDoseTask.initStringPool();
    }

    @Inject
    public StaminaDoseTask(NpcTracker npcTracker, PatrolRoute patrolRoute, TickTimer tickTimer, NextTileTask nextTileTask) {
        this.npcTracker = npcTracker;
        this.patrolRoute = patrolRoute;
        this.tickTimer = tickTimer;
        this.nextTileTask = nextTileTask;
    }

    // Decrypts a Base64 string with DES, keyed by the truncated digest of the given key text
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intPool[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intPool[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isStaminaItem(Item item) {
        return item.getName().startsWith(stringPool[intPool[3]]);
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key text
    private static String decryptWithCipher(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intPool[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        if (!this.npcTracker.isLocalInArea() || !this.npcTracker.hasNearbyObject()) return intPool[0] != 0;
        if (!this.npcTracker.hasValidTarget()) return intPool[0] != 0;
        if (this.patrolRoute.findCurrentPoint() != null) {
            return intPool[0] != 0;
        }
        if (Movement.getRunEnergy() >= intPool[1]) return intPool[0] != 0;
        if (Movement.isStaminaBoosted()) {
            return intPool[0] != 0;
        }
        if (this.nextTileTask.isObjectInteracted()) {
            return intPool[0] != 0;
        }
        Item stamina = Inventory.getFirst(StaminaDoseTask::isStaminaItem);
        if (stamina == null) return intPool[0] != 0;
        if (!this.tickTimer.hasNotProgressed()) return intPool[0] != 0;
        stamina.interact(stringPool[intPool[0]]);
        this.tickTimer.markEnd();
        this.sleep(intPool[2]);
        return intPool[3] != 0;
    }

    private static void initIntPool() {
        StaminaDoseTask.intPool = new int[6];
        StaminaDoseTask.intPool[0] = 0;
        StaminaDoseTask.intPool[1] = 30;
        StaminaDoseTask.intPool[2] = 1 ^ 2;
        StaminaDoseTask.intPool[3] = 1;
        StaminaDoseTask.intPool[4] = 2;
        StaminaDoseTask.intPool[5] = 8;
    }

    private static void initStringPool() {
        StaminaDoseTask.stringPool = new String[intPool[4]];
        StaminaDoseTask.stringPool[intPool[0]] = StaminaDoseTask.decryptDes("", "");
        StaminaDoseTask.stringPool[intPool[3]] = StaminaDoseTask.decryptWithCipher("", "");
    }
}
