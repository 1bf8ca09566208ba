/*
 * Ranks items by price times quantity, using a static name-to-price map that is built when the
 * class loads. findBestGroundItem picks the most valuable priced ground item inside the NpcTracker
 * area, and findCheapestInventoryItem picks the lowest-value priced inventory item, skipping one
 * decoded name. isWorthMore compares a held item with a ground item on the same scale. The class
 * initializer fills constants, then names, then prices, in that order.
 */
package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootSelector
{
    private static int[] constants;
    private final SquireTelderenConfig config;
    private static String[] names;
    private final NpcTracker npcTracker;
    /**
     * Price table shared by all instances. Both finder methods drop unpriced items before they do
     * any pricing.
     */
    private static final HashMap<String, Integer> prices;

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = (17 ^ 13) & ~(151 ^ 139);
        constants[1] = 1;
        constants[2] = -1;
    }

    public boolean isWorthMore(Item item, TileItem groundItem) {
        // Returns true only when the ground item's total is strictly higher. For example, a held
        // item priced 5 with quantity 10 against a ground item priced 3 with quantity 20 gives 50
        // < 60, so the result is true. Equal totals give false.
        return (prices.get(item.getName()) * item.getQuantity() < prices.get(groundItem.getName()) * groundItem.getQuantity() ? constants[1] : constants[0]) != 0;
    }

    public int getValue(TileItem item) {
        // Items missing from the table fall back to constants[0].
        return prices.getOrDefault(item.getName(), constants[0]);
    }

    @Inject
    public LootSelector(NpcTracker npcTracker, SquireTelderenConfig config) {
        this.npcTracker = npcTracker;
        this.config = config;
    }

    private static void initNames() {
        // One-slot table that holds the name excluded by findCheapestInventoryItem.
        names = new String[constants[1]];
        names[constants[0]] = xorDecode("", "");
    }

    public Optional<TileItem> findBestGroundItem() {
        List<TileItem> groundItems = TileItems.getAll((item) -> {
            // The filter keeps only items that are inside the tracked area and have a known price,
            // so the getOrDefault fallback below is not reached.
            return this.npcTracker.isInArea(item.getWorldLocation()) && item.getName() != null && prices.containsKey(item.getName());
        });
        // Highest total value first, then the closest one.
        return groundItems.stream().max(Comparator.comparingInt((item) -> {
            return ((TileItem)item).getQuantity() * prices.getOrDefault(((TileItem)item).getName(), constants[2]);
        }).thenComparingDouble((item) -> {
            // The distance is negated so that max prefers the nearer item when two items have
            // equal value. An empty candidate list yields Optional.empty.
            return -((TileItem)item).getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation());
        }));
    }

    // Decodes a Base64 string XORed with a repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int index = constants[0]; lt(index, length); ++index) {
            char c = chars[index];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    public Optional<Item> findCheapestInventoryItem() {
        List<Item> items = Inventory.getAll((item) -> {
            return item.getName() != null && prices.containsKey(item.getName());
        });
        return items.stream().filter((item) -> {
            // A matching name maps to constants[1], which isZero rejects, so every item with that
            // name is excluded.
            return isZero(item.getName().equals(names[constants[0]]) ? constants[1] : constants[0]);
        }).min(Comparator.comparingInt((item) -> {
            // The item with the lowest total value wins. If no item passes the filters, the result
            // is Optional.empty.
            return prices.get(item.getName()) * item.getQuantity();
        }));
    }

    private static boolean lt(int left, int right) {
        return left < right;
    }

    static {
        initConstants();
        initNames();
        // The price map is built last, after the constants and names tables have been filled.
        prices = new LootPriceMap();
    }
}
