/*
 * Decides on each call whether the player must leave. It checks the inventory for an item by name
 * and for an item offering a given action, then applies health thresholds that depend on whether a
 * valid target exists. When leaving, it stops the plugin if the player is outside the tracked area
 * and teleports otherwise. Config picks the teleport path: a nearby object or the house-teleport
 * spell, or else an inventory item. Name and action texts come from a static table built once at
 * class load by three decode helpers.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderen;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true)
public class TeleportOutTask extends Task {

    private final NpcTracker npcTracker;
    private final SquireTelderen telderen;
    private final SquireTelderenConfig config;
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public TeleportOutTask(NpcTracker npcTracker, SquireTelderenConfig config, SquireTelderen telderen) {
        this.npcTracker = npcTracker;
        this.config = config;
        this.telderen = telderen;
    }

    public boolean run() {
        // shouldEscape starts true when no inventory item's name starts with strings[5]. The later
        // checks can only set it to true, never clear it.
        boolean hasMatchingItem = Inventory.contains(item -> {
            return item.getName().startsWith(strings[5]);
        });
        boolean shouldEscape = !hasMatchingItem;

        // hasMatchingItem is reused for a different test, whether any item offers the action
        // strings[4]. The health thresholds apply only when no such item exists.
        hasMatchingItem = Inventory.contains(item -> {
            String text = strings[4];
            return item.hasAction(action -> {
                return text.equals(action);
            });
        });

        if (!hasMatchingItem) {
            // The threshold is higher while a valid target exists. For example, health 30 escapes
            // with a target (30 < 40) but not without one (30 >= 23).
            if (npcTracker.hasValidTarget() && Combat.getCurrentHealth() < 40) {
                shouldEscape = true;
            } else if (!npcTracker.hasValidTarget() && Combat.getCurrentHealth() < 23) {
                shouldEscape = true;
            }
        }

        if (shouldEscape) {
            // Outside the area the plugin is stopped instead of teleporting. Either way run
            // returns true, even when teleport finds nothing to use.
            if (!npcTracker.isLocalInArea()) {
                telderen.forceStop();
            } else {
                teleport();
            }

            return true;
        } else {
            return false;
        }
    }

    private void teleport() {
        if (config.altarTeleport()) {
            TileObject tabTele = TileObjects.getNearest(new String[]{strings[0]});
            if (tabTele == null) {
                // Without the object nearby, the standard-spellbook house teleport is cast
                // instead.
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            } else {
                tabTele.interact(strings[1]);
            }
        } else {
            // The item is found by the action strings[3] but interacted with using strings[2]. If
            // no such item exists, the method returns without acting.
            Item teleportItem = Inventory.getFirst(item -> {
                return item.hasAction(new String[]{strings[3]});
            });
            if (teleportItem == null) {
                return;
            }

            teleportItem.interact(strings[2]);
        }

    }

    private static void initStrings() {
        // Entries 3 and 5 use the cipher helpers, which return null on failure. The rest use
        // xorDecrypt, which has no catch, so its exceptions propagate out of class initialization.
        strings = new String[6];
        strings[0] = xorDecrypt("", "");
        strings[1] = xorDecrypt("", "");
        strings[2] = xorDecrypt("", "");
        strings[3] = decryptDes("", "");
        strings[4] = xorDecrypt("", "");
        strings[5] = decrypt("", "");
    }

    // Decodes an encrypted string constant with a DES key derived from the key's digest.
    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is truncated to 8 bytes to fit the DES key length.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes an encrypted string constant with a key derived from the key's digest.
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string constant and XORs it with the repeating key.
    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // Key characters repeat by index modulo key length. With a 3-character key, for
            // example, the fifth character (index 4) is XORed with keyChars[1].
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
