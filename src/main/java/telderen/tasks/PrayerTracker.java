/*
 * Records, per game tick, which Prayer an NPC attack calls for, and answers queries about a given
 * number of ticks ahead. On a projectile spawn or an NPC animation change, it finds a matching
 * NpcFilter and stores that filter's prayer at the current tick plus constants[0]. prayerAt reads
 * the same map and supplies a default when no entry exists. Entries stay in the map after their
 * tick has passed.
 */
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
    /**
     * Keys are absolute tick counts, meaning the client tick at the time of recording plus an
     * offset.
     */
    private final Map<Integer, Prayer> prayersByTick = new HashMap<>();
    private final Client client;

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0xa3 ^ 0xa6;
    }

    /**
     * Looks up the key for the current tick plus ticksAhead, so at tick 100 with ticksAhead 2 it
     * reads 102. With no entry, it returns PROTECT_FROM_MISSILES if movePhase is true and
     * PROTECT_ITEM otherwise.
     */
    public Prayer prayerAt(int ticksAhead, boolean movePhase) {
        Prayer prayer;
        if (movePhase) {
            prayer = Prayer.PROTECT_FROM_MISSILES;
        } else {
            prayer = Prayer.PROTECT_ITEM;
        }
        return prayersByTick.getOrDefault(client.getTickCount() + ticksAhead, prayer);
    }

    @Inject
    public PrayerTracker(Client client) {
        this.client = client;
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event) {
        // Projectiles that no filter matches yield null and are ignored.
        NpcFilter filter = NpcFilter.forProjectile(event.getProjectile());
        if (filter == null) {
            return;
        }
        recordPrayer(PrayerTracker.constants[0], filter.prayer());
    }

    // An already recorded missile prayer for the tick is not overwritten
    private void recordPrayer(int ticksAhead, Prayer prayer) {
        int tick = client.getTickCount() + ticksAhead;
        if (prayersByTick.containsKey(tick) && prayersByTick.get(tick) == Prayer.PROTECT_FROM_MISSILES) {
            return;
        }
        // Any prayer other than a recorded missile prayer is replaced by the newest record for
        // that tick.
        prayersByTick.put(tick, prayer);
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        if (actor instanceof Player) {
            // Player animations are skipped, and every other actor is then cast to NPC.
            return;
        }
        NpcFilter filter = NpcFilter.fromNpc((NPC)actor);
        if (filter == null) {
            return;
        }
        // Only the filter's own animation triggers a record, so other animations of the same NPC
        // are ignored.
        if (actor.getAnimation() != filter.animationId()) {
            return;
        }
        recordPrayer(PrayerTracker.constants[0], filter.prayer());
    }
}
