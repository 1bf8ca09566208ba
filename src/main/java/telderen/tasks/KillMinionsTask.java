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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions", priority = 2, blocking = true)
public class KillMinionsTask extends Task
{
	private final NpcTracker npcTracker;
	private final SquireTelderenConfig config;

	@Inject
	public KillMinionsTask(NpcTracker npcTracker, SquireTelderenConfig config)
	{
		this.npcTracker = npcTracker;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!npcTracker.isLocalInArea() || npcTracker.hasValidTarget())
		{
			return false;
		}

		NPC minion = NPCs.getNearest(NpcFilter.BALFRUG_KREEYATH.getNpcId());
		if (minion == null || minion.isDead())
		{
			return false;
		}

		if (config.useBlowpipe()
			&& Combat.getSpecEnergy() >= 50
			&& Combat.getMissingHealth() > 10)
		{
			Item blowpipe = Inventory.getFirst(S[0]);
			if (blowpipe != null)
			{
				blowpipe.interact(S[1]);
			}

			if (!Combat.isSpecEnabled())
			{
				Combat.toggleSpec();
			}
		}

		if (Players.getLocal().getInteracting() != null)
		{
			return false;
		}

		minion.interact(S[2]);
		sleep(2);
		return true;
	}

	private static final String[] S = new String[3];

	private static final int[] I = new int[7];

	static
	{
		I[0] = 0;
		I[1] = 1;
		I[2] = 50;
		I[3] = 10;
		I[4] = 2; // Cipher.DECRYPT_MODE
		I[5] = 3;
		I[6] = 8; // DES key length in bytes

		S[0] = xorDecode("", "");
		S[1] = decrypt("", "");
		S[2] = desDecrypt("", "");
	}

	// Decodes the Base64 text and XORs each char with the repeating key
	private static String xorDecode(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = I[0];
		for (char c : str.toCharArray()) {
			sb.append((char) (c ^ keyChars[i % keyChars.length]));
			++i;
		}
		return String.valueOf(sb);
	}

	// Decrypts Base64 text with a key derived from the digest of the given key
	private static String decrypt(String str, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(I[4], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String desDecrypt(String str, String key) {
		try {
			byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), I[6]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(I[4], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
