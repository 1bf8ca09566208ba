package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Vars;

@Singleton
public class NpcTracker
{
	private static final int timeoutTicks = 150;
	private static final RectangularArea area = new RectangularArea(35, 4, 60, 20);
	// Names matched on spawn, on despawn and when searching for the nearest NPC
	private static final String[] npcNames = {
		xorDecode("", ""),
		decryptDes("", ""),
		decryptAes("", "")
	};
	private final Client client;
	private NpcState target;
	private int lastDespawnTick = -1;
	private int despawnCount;

	public boolean hasValidTarget()
	{
		return target != null &&
			target.isAnimating();
	}

	public boolean hasNearbyNpc()
	{
		return NPCs.getNearest(x -> NpcFilter.fromNpc(x) != null) != null;
	}

	public boolean hasLiveNearbyNpc()
	{
		return NPCs.getNearest(x -> !x.isDead() && NpcFilter.fromNpc(x) != null) != null;
	}

	public boolean isInFight()
	{
		return isLocalInArea() && (hasValidTarget() || hasLiveNearbyNpc());
	}

	public boolean isMovePhase()
	{
		return hasValidTarget();
	}

	public boolean isPhaseStarted()
	{
		return target != null && target.getNpc().getInteracting() == Players.getLocal();
	}

	public boolean isWaiting()
	{
		return target == null;
	}

	public boolean hasNearbyObject()
	{
		return TileObjects.getNearest(7, 43029) != null;
	}

	public boolean isExcluded(String s)
	{
		return false;
	}

	public boolean isEngaged()
	{
		if (getRemainingTicks() <= 10)
		{
			return false;
		}

		List<NPC> npcs = NPCs.getAll(x -> !x.isDead() && NpcFilter.fromNpc(x) != null);
		return npcs.size() == 2 ||
			Combat.getMissingHealth() > 0 &&
				npcs.size() == 1;
	}

	public boolean isLocalInArea()
	{
		return isInArea(
			Players.getLocal().getWorldLocation()
		);
	}

	public int getKillcount()
	{
		return Vars.getBit(3976);
	}

	public boolean isInArea(WorldPoint location)
	{
		RegionPoint p = RegionPoint.fromWorld(location);
		return isInMapRegion() &&
			p.getX() >= area.getMinX() &&
			p.getX() <= area.getMaxX() &&
			p.getY() >= area.getMinY() &&
			p.getY() <= area.getMaxY();
	}

	public boolean isInMapRegion()
	{
		for (final int i : client.getMapRegions())
		{
			if (i == PatrolRoute.getRegionId())
			{
				return true;
			}
		}

		return false;
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned npcSpawned)
	{
		if (!npcSpawned.getNpc().getName().equals(npcNames[0]))
		{
			return;
		}

		target = new NpcState(
			npcSpawned.getNpc()
		);
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned npcDespawned)
	{
		if (!npcDespawned.getNpc().getName().equals(npcNames[1]))
		{
			return;
		}

		if (isLocalInArea())
		{
			despawnCount++;
		}
		lastDespawnTick = client.getTickCount();
		target = null;
	}

	@Subscribe
	public void onGameTick(GameTick gameTick)
	{
		if (target != null)
		{
			return;
		}

		NPC npc = NPCs.getNearest(npcNames[2]);
		if (npc == null)
		{
			return;
		}

		target = new NpcState(npc);
	}

	public int getRemainingTicks()
	{
		return lastDespawnTick == -1 ?
			-1 :
			lastDespawnTick + timeoutTicks - client.getTickCount();
	}

	public int getDespawnCount()
	{
		return despawnCount;
	}

	public NpcState getTarget()
	{
		return target;
	}

	@Inject
	public NpcTracker(Client client)
	{
		this.client = client;
	}

	private static String decryptAes(String text, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private static String decryptDes(String text, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private static String xorDecode(String text, String key)
	{
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder sb = new StringBuilder();

		for (int i = 0, keyIndex = 0; i < text.length(); i++, keyIndex++)
		{
			sb.append((char) (text.charAt(i) ^ key.toCharArray()[keyIndex % key.length()]));
		}

		return String.valueOf(sb);
	}
}
