package telderen.tasks;

import net.runelite.api.NPC;

/**
 * Encapsulates the current status of an NPC, and any other logic about it.
 */
public class NpcState
{
    public final static int ANIMATION_IDLE = 6949;

    private final NPC npc;

    public boolean isIdleOrDead()
    {
        // A null NPC is neither idle nor animating. A dead NPC counts as idle whatever its
        // animation.
        return this.npc != null && (this.npc.isDead() || this.npc.getAnimation() == ANIMATION_IDLE);
    }

    public boolean isAnimating()
    {
        return this.npc != null && !this.npc.isDead() && this.npc.getAnimation() != ANIMATION_IDLE;
    }

    public NPC getNpc()
    {
        return this.npc;
    }

    public NpcState(NPC npc)
    {
        this.npc = npc;
    }
}
