package telderen.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class FoodSelector
{
    /**
     * A collection of all food items that we want to eat, as a map of name to priority.
     */
    public final HashMap<String, Integer> priorityByName;

    public FoodSelector()
    {
        priorityByName = new FoodPriorityMap(this);
    }

    public Item findBestFood()
    {
        // The lowest priority number wins. With no missing health every item is rejected, so the
        // result is null.
        return Inventory.getAll(item -> priorityByName.containsKey(item.getName()) && Combat.getMissingHealth() > 0)
                .stream().min(Comparator.comparingInt(i -> priorityByName.get(i.getName()))).orElse(null);
    }
}
