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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Drinking range potion"
)
public class DrinkRangePotionTask extends Task
{
    private static String[] stringConstants;

    static
    {
        initStringConstants();
    }

    private final NpcTracker npcTracker;

    @Inject
    public DrinkRangePotionTask(NpcTracker npcTracker)
    {
        this.npcTracker = npcTracker;
    }

    @Override
    public boolean run()
    {
        if (!npcTracker.isLocalInArea() || npcTracker.hasNearbyNpc())
        {
            return false;
        }
        if (npcTracker.getRemainingTicks() > 5)
        {
            return false;
        }

        Item potion = Inventory.getFirst(i ->
                (i.getName().toLowerCase().contains(stringConstants[1]) || i.getName().toLowerCase().contains(stringConstants[2]))
        );
        if (potion == null)
        {
            return false;
        }

        // Skip while the ranged boost is still above 6
        if (Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED) > 6)
        {
            return false;
        }
        potion.interact(stringConstants[0]);
        return true;
    }

    private static void initStringConstants() {
        stringConstants = new String[3];
        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = decryptXor("", "");
        stringConstants[2] = decryptXor("", "");
    }

    private static String decryptDes(String encoded, String secret)
    {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String secret) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = secret.toCharArray();
        int j = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(sb);
    }
}
