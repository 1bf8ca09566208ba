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
    private final NpcTracker taskState;
    private final PatrolRoute startTile;

    @Inject
    public MoveToStartTileTask(NpcTracker taskState, PatrolRoute startTile)
    {
        this.taskState = taskState;
        this.startTile = startTile;
    }

    @Override
    public boolean run()
    {
        if (!taskState.isLocalInArea())
        {
            return false;
        }

        NpcState npc = taskState.getTarget();
        if (npc != null && npc.isAnimating())
        {
            return false;
        }

        if (taskState.hasNearbyNpc())
        {
            return false;
        }

        if (taskState.isWaiting() && taskState.getRemainingTicks() > 10)
        {
            return false;
        }

        Player row = Players.getLocal();
        if (row.isMoving())
        {
            return false;
        }

        WorldPoint tile = startTile.getStartWorldPoint();
        if (row.getWorldLocation().equals(tile))
        {
            return false;
        }
        Movement.walkTo(tile);
        return true;
    }
}
