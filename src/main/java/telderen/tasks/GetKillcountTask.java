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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting Killcount", priority = 5)
public class GetKillcountTask extends Task
{
    private static String[] stringConstants;

    static
    {
        initStringConstants();
    }

    private final NpcTracker npcTracker;
    private static final WorldPoint killTile = new WorldPoint(2909, 5353, 2);
    private final Client client;

    @Inject
    public GetKillcountTask(NpcTracker npcTracker)
    {
        this.npcTracker = npcTracker;
        this.client = Static.getClient();
    }

    @Override
    public boolean run()
    {
        if (npcTracker.isLocalInArea())
        {
            return false;
        }

        if (npcTracker.getKillcount() >= getRequiredKillcount())
        {
            return false;
        }

        if (Players.getLocal().getInteracting() != null)
        {
            return false;
        }

        NPC npc = NPCs.getNearest(n ->
                        !n.isDead() &&
                        n.getName().equals(stringConstants[1]) &&
                        n.distanceTo(killTile) <= 24
        );

        if (npc == null)
        {
            if (Players.getLocal().distanceTo(killTile) <= 10)
            {
                Worlds.hopTo(Worlds.getRandom(w -> w.isMembers() && w.isNormal()));
                sleep(4);
                return true;
            }
            return false;
        }

        npc.interact(stringConstants[0]);
        sleep(2);
        return true;
    }

    // Required killcount, lowered depending on which varbit is set
    private int getRequiredKillcount()
    {
        if (client.getVarbitValue(12868) == 2)
        {
            return 15;
        }
        if (client.getVarbitValue(12867) == 2)
        {
            return 25;
        }
        if (client.getVarbitValue(12866) == 2)
        {
            return 30;
        }
        if (client.getVarbitValue(12865) == 2)
        {
            return 35;
        }
        return 40;
    }

    private static void initStringConstants() {
        stringConstants = new String[2];
        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = decryptXor("", "");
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
