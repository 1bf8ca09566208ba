package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootingTask extends Task {
    private final SquireTelderenConfig config;
    private final NpcTracker npcTracker;
    private final FoodSelector foodSelector;
    private final LootSelector lootSelector;

    @Inject
    public LootingTask(NpcTracker npcTracker, LootSelector lootSelector, FoodSelector foodSelector, SquireTelderenConfig config) {
        this.npcTracker = npcTracker;
        this.lootSelector = lootSelector;
        this.foodSelector = foodSelector;
        this.config = config;
    }


    private TileItem getLootItem() {
        return lootSelector.findBestGroundItem().orElse(null);
    }

    @Override
    public boolean run() {
        if (!npcTracker.isLocalInArea())
            return false;

        if (npcTracker.hasValidTarget()) {
            return false;
        }


        final TileItem item = getLootItem();
        boolean needFood = false;
        if (item != null) {
            needFood = lootSelector.getValue(item) == Integer.MAX_VALUE;
        }
        if (npcTracker.hasLiveNearbyNpc() && !needFood) {
            return false;
        }

        if (npcTracker.getRemainingTicks() <= 10 && !needFood) {
            return false;
        }

        if (Movement.isRunEnabled() && config.turnOffRun()) {
            Movement.toggleRun();
        }
        if (item == null) {
            return false;
        }

        if (Inventory.isFull()) {
            if (!Inventory.contains(item.getId()) || !item.isStackable()) {
                Item food = foodSelector.findBestFood();
                if (food != null) {
                    food.interact(LootingTask.give("", ""));
                    return true;
                }
                final Item cheapest = lootSelector.findCheapestInventoryItem().orElse(null);
                if (cheapest == null) {
                    return false;
                }
                if (!lootSelector.isWorthMore(cheapest, item)) {
                    return false;
                }
                cheapest.interact(LootingTask.give("", ""));
            }
        }

        if (Movement.shouldWalk()) {
            item.interact(LootingTask.give("", ""));
            sleep(1);
        }
        return true;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String give(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }
}
