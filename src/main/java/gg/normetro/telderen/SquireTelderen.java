package gg.normetro.telderen;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.telderen.overlay.TelderenInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import telderen.tasks.KillMinionsTask;
import telderen.tasks.PlaceCannonBaseTask;
import telderen.tasks.DrinkRangePotionTask;
import telderen.tasks.MoveToStartTileTask;
import telderen.tasks.GetKillcountTask;
import telderen.tasks.PrayerTracker;
import telderen.tasks.NpcTracker;
import telderen.tasks.TeleportOutTask;
import telderen.tasks.AttackZamorakTask;
import telderen.tasks.PoisonCureTask;
import telderen.tasks.StaminaDoseTask;
import telderen.tasks.FoodEatTask;
import telderen.tasks.FlickPrayersTask;
import telderen.tasks.UnstickTask;
import telderen.tasks.NextTileTask;
import telderen.tasks.LootingTask;
import telderen.tasks.BloodBarrageTask;
import telderen.tasks.EquipMageGearTask;
import telderen.tasks.EquipRangedGearTask;
import telderen.tasks.RangedMinionKillTask;

import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Equipment;

@PluginDescriptor(
		name = "Squire Telderen",
		enabledByDefault = false
)
public class SquireTelderen extends SquirePlugin
{

	@Inject private OverlayManager overlayManager;
	@Inject private ConfigManager configManager;
	@Inject private PrayerTracker prayerTracker;
	@Inject
	private NpcTracker npcTracker;
	@Inject
	private TelderenInfoBox infoBox;
	@Inject
	private EventBus eventBus;

	@Override
	protected void onStart()
	{
		eventBus.register(npcTracker);
		eventBus.register(prayerTracker);
		overlayManager.add(infoBox);
	}

	@Override
	protected void onStop() 
	{
		eventBus.unregister(npcTracker);
		eventBus.unregister(prayerTracker);
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onConfigButtonClicked(ConfigButtonClicked event)
	{
		if (event.getGroup().equals(decryptedStrings[0]))
		{
			String slotKey = event.getKey().replace(decryptedStrings[1], decryptedStrings[2]);
			String items = Equipment.getAll().stream().map((x) -> x.getId() + "").collect(Collectors.joining(","));
			configManager.setConfiguration(event.getGroup(), slotKey, items);
		}
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[]
				{
						PlaceCannonBaseTask.class,
						AttackZamorakTask.class,
						NextTileTask.class,
						FlickPrayersTask.class,
						StaminaDoseTask.class,
						LootingTask.class,
						MoveToStartTileTask.class,
						DrinkRangePotionTask.class,
						TeleportOutTask.class,
						FoodEatTask.class,
						KillMinionsTask.class,
						GetKillcountTask.class,
						PoisonCureTask.class,
						EquipMageGearTask.class,
						BloodBarrageTask.class,
						EquipRangedGearTask.class,
						RangedMinionKillTask.class,
						UnstickTask.class
				};
	}

	@Provides
	SquireTelderenConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireTelderenConfig.class);
	}

	private static String[] decryptedStrings;
	private static int[] intConstants;

	static
	{
		initInts();
		initStrings();
	}

	private static void initStrings()
	{
		decryptedStrings = new String[3];

		decryptedStrings[1] = decryptDes("", "");
		decryptedStrings[0] = decryptDes("", "");
		decryptedStrings[2] = decryptDes("", "");
	}

	private static void initInts()
	{
		intConstants = new int[19];

		intConstants[0] = 18;
		intConstants[1] = 0;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 11;
		intConstants[13] = 12;
		intConstants[14] = 13;
		intConstants[15] = 14;
		intConstants[16] = 15;
		intConstants[17] = 16;
		intConstants[18] = 17;
	}

	// Decrypts a Base64 DES payload with a key derived from a digest; returns null on failure
	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], spec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception ignored)
		{
			ignored.printStackTrace();
		}

		return null;
	}
}
