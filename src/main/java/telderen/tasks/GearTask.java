/*
 * Base class for gear-switching tasks that share the config and NpcTracker handed in by
 * subclasses. Its helpers turn the config's selected ranged or mage setup into item id arrays,
 * check the inventory for those ids, and equip matching items through an action filter. Subclasses
 * decide when to call them. The accepted action texts come from a static table built once at class
 * load.
 */
package telderen.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public abstract class GearTask extends Task {

    protected final NpcTracker npcTracker;
    protected final SquireTelderenConfig config;
    /**
     * Three accepted action texts; an item action matching any one of them is chosen by wearItems.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    public boolean hasInventoryItems(int[] array) {
        return Inventory.contains(array);
    }

    public GearTask(SquireTelderenConfig config, NpcTracker npcTracker) {
        this.config = config;
        this.npcTracker = npcTracker;
    }

    /**
     * Returns false only when none of the given ids is in the inventory. Otherwise it returns true
     * once the interactions are issued, without checking that anything was actually equipped.
     */
    public boolean wearItems(int[] array) {
        List<Item> items = Inventory.getAll(array);
        if (items.isEmpty()) {
            return false;
        }

        // Handles at most seven items per call. For example, with ten matches the first seven in
        // list order get an interaction and the rest wait for a later call.
        for (int i = 0; i < Math.min(items.size(), 7); i++) {
            items.get(i).interact(action -> {
                // The null check keeps absent action slots from throwing. A null table entry is
                // also tolerated, since action.equals(null) is simply false.
                if (action != null && (action.equals(strings[0]) || action.equals(strings[1])
                        || action.equals(strings[2]))) {
                    return true;
                }
                return false;
            });
        }

        return true;
    }

    /**
     * Both getters delegate to getSelectedIds and differ only in which config box they read.
     */
    public int[] getRangedIds() {
        return getSelectedIds(config.rangedGear());
    }

    public int[] getMageIds() {
        return getSelectedIds(config.mageGear());
    }

    public int[] getSelectedIds(ConfigStorageBox<EquipmentSetup> setup) {
        EquipmentSetup equipmentSetup = setup.selected(EquipmentSetup.class);
        // Falls back to a zero-length array when nothing is selected, so callers never receive
        // null.
        return equipmentSetup != null ? equipmentSetup.getIds() : new int[] {};
    }

    private static void initStrings() {
        // Entries 0 and 2 use decrypt and entry 1 uses decryptDes. Each helper returns null on
        // failure rather than throwing.
        strings = new String[3];
        strings[0] = decrypt("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decrypt("", "");
    }

    // Decodes an encrypted string constant with a DES key derived from the key's digest.
    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to 8 bytes because a DES key takes 8 bytes.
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
}
