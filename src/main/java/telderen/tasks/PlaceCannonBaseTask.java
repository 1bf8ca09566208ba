package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Placing cannon base", priority = 20, blocking = true)
public class PlaceCannonBaseTask extends Task
{
	private static final int retryTicks = 2000;
	private static final int reclaimTicks = 200;

	private final NpcTracker npcTracker;
	private final PatrolRoute patrolRoute;
	private int nextAttemptTick = I[0];

	@Inject
	public PlaceCannonBaseTask(NpcTracker npcTracker, PatrolRoute patrolRoute)
	{
		this.npcTracker = npcTracker;
		this.patrolRoute = patrolRoute;
	}

	@Override
	public boolean run()
	{
		if (!npcTracker.isLocalInArea())
		{
			return isIdle();
		}

		int currentTick = Static.getClient().getTickCount();
		if (!npcTracker.hasValidTarget()
			&& !npcTracker.hasLiveNearbyNpc()
			&& currentTick > nextAttemptTick
			&& (npcTracker.getRemainingTicks() > I[1] || currentTick - nextAttemptTick > reclaimTicks)
			&& npcTracker.hasNearbyObject())
		{
			if (Inventory.isFull())
			{
				Item refillables = Inventory.getFirst(I[4]);
				if (refillables == null)
				{
					refillables = Inventory.getFirst(i -> i.hasAction(action -> S[I[7]].equals(action)));
				}

				if (refillables == null)
				{
					return isIdle();
				}

				refillables.interact(S[I[0]]);

			}

			TileObjects.getNearest(I[5]).interact(S[I[3]]);

			return true;
		}
		// Shortly after placing, move to the waiting spot
		if (currentTick + retryTicks - I[7] < nextAttemptTick)
		{
			Movement.walkTo(patrolRoute.getEndWorldPoint());
		}
		if (npcTracker.hasNearbyObject())
		{
			return isIdle();
		}
		if (!Inventory.contains(I[8]))
		{
			return isIdle();
		}

		Player local = Players.getLocal();
		WorldPoint startPoint = patrolRoute.getStartWorldPoint();
		if (local.getWorldLocation().equals(startPoint))
		{
			Inventory.getFirst(I[8]).interact(S[I[9]]);
			nextAttemptTick = currentTick + retryTicks;
			return true;
		}

		if (!local.isMoving())
		{
			Movement.walkTo(startPoint);
		}

		return true;
	}

	public int getNextAttemptTick()
	{
		return nextAttemptTick;
	}

	private boolean isIdle()
	{
		return false;
	}

	private static final String[] S = new String[4];

	private static final int[] I = new int[12];

	static
	{
		I[0] = 0;
		I[1] = 25;
		I[2] = 200;
		I[3] = 1;
		I[4] = 6883;
		I[5] = 7;
		I[6] = 2000;
		I[7] = 3;
		I[8] = 6;
		I[9] = 2; // Cipher.DECRYPT_MODE
		I[10] = 4;
		I[11] = 8; // DES key length in bytes

		S[0] = xorDecode("", "");
		S[I[3]] = desDecrypt("", "");
		S[I[9]] = xorDecode("", "");
		S[I[7]] = xorDecode("", "");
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

	private static String desDecrypt(String str, String key) {
		try {
			byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), I[11]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(I[9], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
