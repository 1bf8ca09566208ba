package gg.normetro.telderen.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.telderen.SquireTelderen;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import telderen.tasks.PlaceCannonBaseTask;
import telderen.tasks.PrayerTracker;
import telderen.tasks.NpcTracker;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

public class TelderenInfoBox extends OverlayPanel
{
	private final NpcTracker npcTracker;
	private final PrayerTracker prayerTracker;
	private final SquireTelderen plugin;

	@Inject
	public TelderenInfoBox(SquireTelderen plugin, NpcTracker npcTracker, PrayerTracker prayerTracker, PlaceCannonBaseTask placeCannonBaseTask)
	{
		this.plugin = plugin;
		this.npcTracker = npcTracker;
		this.prayerTracker = prayerTracker;
		this.taskManager = plugin.getManager();
		this.placeCannonBaseTask = placeCannonBaseTask;

		setPosition(OverlayPosition.TOP_LEFT);
		setPriority(OverlayPriority.LOW);
	}

	private final TaskManager taskManager;
	private final PlaceCannonBaseTask placeCannonBaseTask;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (plugin.isPaintDisabled())
		{
			return null;
		}

		panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));
		panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(decryptedStrings[0]).build());

		panelComponent.getChildren().add(LineComponent.builder().left(decryptedStrings[1]).right(String.valueOf(npcTracker.hasValidTarget())).build());
		panelComponent.getChildren().add(LineComponent.builder().left(decryptedStrings[2]).right(String.valueOf(npcTracker.isLocalInArea())).build());
		panelComponent.getChildren().add(LineComponent.builder().left(decryptedStrings[3]).right(String.valueOf(npcTracker.getDespawnCount())).build());

		int tickDiff = Math.max(0, placeCannonBaseTask.getNextAttemptTick() - Static.getClient().getTickCount());
		panelComponent.getChildren().add(LineComponent.builder().left(decryptedStrings[4]).right(String.valueOf(tickDiff)).build());
		panelComponent.getChildren().add(LineComponent.builder().left(decryptedStrings[5]).right(taskManager.getCurrentTask()).build());
		return super.render(graphics);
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
		decryptedStrings = new String[6];

		decryptedStrings[0] = decryptDesBlank("", "");
		decryptedStrings[1] = decodeXor("", "");
		decryptedStrings[2] = decryptDesBlank("", "");
		decryptedStrings[3] = decryptDes("", "");
		decryptedStrings[4] = decryptDes("", "");
		decryptedStrings[5] = decryptDes("", "");
	}

	private static void initInts()
	{
		intConstants = new int[9];

		intConstants[0] = 10;
		intConstants[1] = 0;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 8;

	}

	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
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

	private static String decodeXor(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyCharacters = key.toCharArray();
		int keyPos = intConstants[1];

		for (char c : data.toCharArray())
		{
			output.append((char) (c ^ keyCharacters[keyPos % keyCharacters.length]));
			keyPos++;
		}

		return String.valueOf(output);
	}

	private static String decryptDesBlank(String data, String key)
	{
		try
		{
			SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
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
