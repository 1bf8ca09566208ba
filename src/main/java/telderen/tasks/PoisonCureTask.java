package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Poison Cure", priority = 8)
public class PoisonCureTask extends Task {
    private static String[] stringPool;
    private final PatrolRoute patrolRoute;
    private final NpcTracker npcTracker;
    private final NextTileTask nextTileTask;
    private static int[] intPool;
    private final TickTimer tickTimer;

    static {
        initIntPool();
        initStringPool();
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key text
    private static String decryptWithCipher(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intPool[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        Item cure;
        if (this.npcTracker.isLocalInArea() && this.npcTracker.hasNearbyObject()) {
            if (this.patrolRoute.findCurrentPoint() != null) {
                return intPool[0] != 0;
            }
            if (this.nextTileTask.isObjectInteracted()) {
                return intPool[0] != 0;
            }
            if (!Combat.isPoisoned() && !Combat.isVenomed()) {
                return intPool[0] != 0;
            }
            cure = Inventory.getFirst(PoisonCureTask::isCureItem);
            if (cure == null) {
                return this.npcTracker.isExcluded(stringPool[intPool[0]]);
            }
            cure.interact(stringPool[intPool[1]]);
            this.tickTimer.markEnd();
            return intPool[1] != 0;
        }
        return intPool[0] != 0;
    }

    private static void initStringPool() {
        PoisonCureTask.stringPool = new String[intPool[4]];
        PoisonCureTask.stringPool[intPool[0]] = PoisonCureTask.decryptWithCipher("", "");
        PoisonCureTask.stringPool[intPool[1]] = PoisonCureTask.decryptXor("", "");
        PoisonCureTask.stringPool[intPool[2]] = PoisonCureTask.decryptXor("", "");
        PoisonCureTask.stringPool[intPool[3]] = PoisonCureTask.decryptWithCipher("", "");
    }

    @Inject
    public PoisonCureTask(NpcTracker npcTracker, PatrolRoute patrolRoute, TickTimer tickTimer, NextTileTask nextTileTask) {
        this.npcTracker = npcTracker;
        this.patrolRoute = patrolRoute;
        this.tickTimer = tickTimer;
        this.nextTileTask = nextTileTask;
    }

    private static boolean isCureItem(Item item) {
        return !item.getName().toLowerCase().contains(stringPool[intPool[2]]) && !item.getName().toLowerCase().contains(stringPool[intPool[3]]) ? intPool[0] != 0 : intPool[1] != 0;
    }

    // Base64-decodes the text and XORs it with the repeating key characters
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intPool[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        int index = intPool[0];
        while (PoisonCureTask.isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initIntPool() {
        PoisonCureTask.intPool = new int[5];
        PoisonCureTask.intPool[0] = 0;
        PoisonCureTask.intPool[1] = 1;
        PoisonCureTask.intPool[2] = 2;
        PoisonCureTask.intPool[3] = 3;
        PoisonCureTask.intPool[4] = 4;
    }
}
