package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker {
    private static int[] constants;
    private final Map<Integer, Prayer> prayersByTick = new HashMap<>();
    private final Client client;

    static {
        initConstants();
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0xa3 ^ 0xa6;
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    public Prayer prayerAt(int n, boolean bl) {
        Map<Integer, Prayer> map = prayersByTick;
        Integer n2 = client.getTickCount() + n;
        Prayer prayer;
        if (isTrue(bl ? 1 : 0)) {
            prayer = Prayer.PROTECT_FROM_MISSILES;
            "".length();
            // Always false
            if (((83 + 37 - -21 + 34 ^ 121 + 88 - 161 + 93) & (211 + 66 - 67 + 19 ^ 176 + 8 - 109 + 124 ^ -" ".length()))
                    < -" ".length()) {
                return null;
            }
        } else {
            prayer = Prayer.PROTECT_ITEM;
        }
        return map.getOrDefault(n2, prayer);
    }

    @Inject
    public PrayerTracker(Client client) {
        this.client = client;
    }

    private static boolean isSameObject(Object object, Object object2) {
        return object == object2;
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event) {
        NpcFilter filter = NpcFilter.forProjectile(event.getProjectile());
        if (isNull(filter)) {
            return;
        }
        recordPrayer(PrayerTracker.constants[0], filter.prayer());
    }

    // An already recorded missile prayer for the tick is not overwritten
    private void recordPrayer(int n, Prayer prayer) {
        int n2 = client.getTickCount() + n;
        if (isTrue(prayersByTick.containsKey(n2) ? 1 : 0) && isSameObject(prayersByTick.get(n2), Prayer.PROTECT_FROM_MISSILES)) {
            return;
        }
        prayersByTick.put(client.getTickCount() + n, prayer);
        "".length();
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        if (isTrue(actor instanceof Player ? 1 : 0)) {
            return;
        }
        NpcFilter filter = NpcFilter.fromNpc((NPC)actor);
        if (isNull(filter)) {
            return;
        }
        if (notEqual(actor.getAnimation(), filter.animationId())) {
            return;
        }
        recordPrayer(PrayerTracker.constants[0], filter.prayer());
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
