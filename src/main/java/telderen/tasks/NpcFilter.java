/*
 * Maps each minion's NPC id or projectile id to its entry, from which callers read the protection
 * prayer and the animation id.
 */
package telderen.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

/**
 * The boss's three minions, each with the prayer that protects from its attack.
 */
public enum NpcFilter
{
    /**
     * Karlak's projectile id is -1, so forProjectile returns it only for a projectile whose id is
     * -1.
     */
    TSTANON_KARLAK(3130, Prayer.PROTECT_FROM_MELEE, 64, -1),
    ZAKLN_GRITCH(3131, Prayer.PROTECT_FROM_MISSILES, 7034, 1209),
    BALFRUG_KREEYATH(3132, Prayer.PROTECT_FROM_MAGIC, 4630, 1213);

    private final int npcId;
    private final Prayer prayer;
    private final int animationId;
    private final int projectileId;

    NpcFilter(int npcId, Prayer prayer, int animationId, int projectileId)
    {
        this.npcId = npcId;
        this.prayer = prayer;
        this.animationId = animationId;
        this.projectileId = projectileId;
    }

    public int getNpcId()
    {
        return npcId;
    }

    public Prayer prayer()
    {
        return prayer;
    }

    public int animationId()
    {
        return animationId;
    }

    /**
     * Linear search by NPC id. It returns null for any NPC that is not one of the three minions,
     * so callers must check the result.
     */
    public static NpcFilter fromNpc(NPC npc)
    {
        for (NpcFilter filter : values())
        {
            if (filter.npcId == npc.getId())
            {
                return filter;
            }
        }

        return null;
    }

    /**
     * The same search by projectile id, returning null when nothing matches; for example, 1209
     * gives ZAKLN_GRITCH.
     */
    public static NpcFilter forProjectile(Projectile projectile)
    {
        for (NpcFilter filter : values())
        {
            if (filter.projectileId == projectile.getId())
            {
                return filter;
            }
        }

        return null;
    }
}
