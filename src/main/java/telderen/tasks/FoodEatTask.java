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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 8)
public class FoodEatTask extends Task {
    private final TickTimer tickTimer;
    private static String[] stringPool;
    private final PatrolRoute patrolRoute;
    private final NpcTracker npcTracker;
    private static int[] intPool;
    private final NextTileTask nextTileTask;

    static {
        FoodEatTask.initIntPool();
        FoodEatTask.initStringPool();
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

    @Inject
    public FoodEatTask(NpcTracker npcTracker, PatrolRoute patrolRoute, TickTimer tickTimer, NextTileTask nextTileTask) {
        this.npcTracker = npcTracker;
        this.patrolRoute = patrolRoute;
        this.tickTimer = tickTimer;
        this.nextTileTask = nextTileTask;
    }

    private static void initIntPool() {
        FoodEatTask.intPool = new int[8];
        FoodEatTask.intPool[0] = 1 & (175 ^ 67 ^ (48 ^ 13) ^ -1);
        FoodEatTask.intPool[1] = 45;
        FoodEatTask.intPool[2] = 25;
        FoodEatTask.intPool[3] = 1;
        FoodEatTask.intPool[4] = 2;
        FoodEatTask.intPool[5] = 2 ^ 1;
        FoodEatTask.intPool[6] = 4;
        FoodEatTask.intPool[7] = 8;
    }

    private boolean fallback() {
        return intPool[0] != 0;
    }

    public boolean run() {
        String[] names;
        if (!this.npcTracker.isLocalInArea() || !this.npcTracker.hasNearbyObject()) return intPool[0] != 0;
        if (this.npcTracker.hasValidTarget()) {
            if (this.patrolRoute.findCurrentPoint() != null) {
                return intPool[0] != 0;
            }
        }
        if (Combat.getCurrentHealth() > intPool[1]) return intPool[0] != 0;
        if (!this.tickTimer.hasTimedOut()) return intPool[0] != 0;
        if (this.nextTileTask.isObjectInteracted()) {
            if (this.npcTracker.hasValidTarget()) {
                return intPool[0] != 0;
            }
        }
        if (this.npcTracker.hasLiveNearbyNpc()) {
            if (!this.npcTracker.hasValidTarget()) {
                if (Combat.getCurrentHealth() > intPool[2]) {
                    return intPool[0] != 0;
                }
            }
        }
        Item food = Inventory.getFirst(FoodEatTask::isFood);
        if (food == null) {
            names = new String[intPool[3]];
            names[intPool[0]] = stringPool[intPool[0]];
            food = Inventory.getFirst(names);
        }
        if (food != null) {
            food.interact(stringPool[intPool[3]]);
            this.tickTimer.markStart();
            return intPool[3] != 0;
        }
        return this.fallback();
    }

    // Decrypts a Base64 string with DES, keyed by the truncated digest of the given key text
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intPool[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intPool[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringPool() {
        FoodEatTask.stringPool = new String[intPool[6]];
        FoodEatTask.stringPool[intPool[0]] = FoodEatTask.decryptWithCipher("", "");
        FoodEatTask.stringPool[intPool[3]] = FoodEatTask.decryptWithCipher("", "");
        FoodEatTask.stringPool[intPool[4]] = FoodEatTask.decryptDes("", "");
        FoodEatTask.stringPool[intPool[5]] = FoodEatTask.decryptDes("", "");
    }

    private static boolean isFood(Item item) {
        String action = stringPool[intPool[5]];
        if (!item.getName().equals(stringPool[intPool[4]]) && item.hasAction(itemAction -> action.equals(itemAction))) {
            return intPool[3] != 0;
        }
        return intPool[0] != 0;
    }
}
