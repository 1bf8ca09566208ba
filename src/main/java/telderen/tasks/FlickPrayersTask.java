package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking prayers", priority = 25)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class FlickPrayersTask extends Task {
    private int lastFlickTick = -1;

    private final NpcTracker npcTracker;

    private final PrayerTracker prayerTracker;

    private final SquireTelderenConfig config;

    public boolean run() {
        if (!npcTracker.isInFight()) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();

        Prayer currentPrayer = prayerTracker.prayerAt(0, npcTracker.isMovePhase());
        Prayer prayerRequiredNow = prayerTracker.prayerAt(1, npcTracker.isMovePhase());

        if (npcTracker.isMovePhase()) {
            // protect from melee until the phase starts and for 20 ticks after it started
            if (!npcTracker.isPhaseStarted()) {
                prayerRequiredNow = Prayer.PROTECT_FROM_MELEE;
                lastFlickTick = -1;
            } else if (npcTracker.isPhaseStarted() && lastFlickTick == -1) {
                lastFlickTick = currentTick;
                prayerRequiredNow = Prayer.PROTECT_FROM_MELEE;
            } else if (currentTick - lastFlickTick <= 20) {
                prayerRequiredNow = Prayer.PROTECT_FROM_MELEE;
            }
        }

        Prayer[] rangePrayerArray = config.rangePrayer().getPrayers();
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        Prayer magicPrayer = config.magePrayer().getPrayers()[0];
        boolean isMageGear = weapon != null && isMageGearItem(weapon.getId());

        if (isMageGear) {
            rangePrayerArray = config.magePrayer().getPrayers();
            magicPrayer = config.rangePrayer().getPrayers()[0];
        }

        List<Prayer> prayersRequired = new ArrayList<>(List.of(rangePrayerArray));

        prayersRequired.add(prayerRequiredNow);

        if (currentPrayer != null && currentPrayer != prayerRequiredNow && Prayers.isEnabled(currentPrayer)) {
            WidgetPackets.widgetFirstOption(Widgets.get(currentPrayer.getWidgetInfo()));
        }

        if (Prayers.isEnabled(magicPrayer)) {
            WidgetPackets.widgetFirstOption(Widgets.get(magicPrayer.getWidgetInfo()));
        }

        if (flickPrayers(prayersRequired, false)) {
            sleep(1);
        }

        flickPrayers(prayersRequired, true);

        return true;
    }

    private boolean isMageGearItem(int itemId) {
        int[] ids = getGearIds(config.mageGear());
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == itemId) {
                return true;
            }
        }

        return false;
    }

    private boolean flickPrayers(List<Prayer> prayersRequired, boolean forcedIgnoreMissingPrayer) {
        boolean shouldSleep = false;

        for (Prayer p : prayersRequired) {
            if (p == Prayer.PROTECT_ITEM) {
                continue; // ignore
            }

            /*
             * a disabled prayer is only reported (so the caller sleeps) unless forced;
             * every other prayer gets toggled
             */
            if (!Prayers.isEnabled(p) && !forcedIgnoreMissingPrayer) {
                shouldSleep = true;
                continue;
            }

            // toggle the prayer
            Widget prayerWidget = Widgets.get(p.getWidgetInfo());
            if (prayerWidget == null) {
                continue;
            }

            WidgetPackets.widgetFirstOption(prayerWidget);
        }

        return shouldSleep;
    }

    private int[] getGearIds(ConfigStorageBox<EquipmentSetup> setups) {
        EquipmentSetup current = setups.selected(EquipmentSetup.class);

        return current != null ? current.getIds() : new int[0];
    }
}
