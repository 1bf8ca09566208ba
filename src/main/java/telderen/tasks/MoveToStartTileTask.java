package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Moving to starting tile"
)
public class MoveToStartTileTask extends Task
{
    private final NpcTracker npcTracker;
    private final PatrolRoute patrolRoute;

    @Inject
    public MoveToStartTileTask(NpcTracker npcTracker, PatrolRoute patrolRoute)
    {
        this.npcTracker = npcTracker;
        this.patrolRoute = patrolRoute;
    }

    @Override
    public boolean run()
    {
        if (!npcTracker.isLocalInArea())
        {
            return false;
        }

        NpcState npc = npcTracker.getTarget();
        if (npc != null && npc.isAnimating())
        {
            return false;
        }

        if (npcTracker.hasNearbyNpc())
        {
            return false;
        }

        if (npcTracker.isWaiting() && npcTracker.getRemainingTicks() > 10)
        {
            return false;
        }

        Player local = Players.getLocal();
        if (local.isMoving())
        {
            return false;
        }

        WorldPoint tile = patrolRoute.getStartWorldPoint();
        if (local.getWorldLocation().equals(tile))
        {
            return false;
        }
        Movement.walkTo(tile);
        return true;
    }
}
