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
        if (!taskState.isInBossRoom())
        {
            return false;
        }

        NpcState npc = taskState.getNpcState();
        if (npc != null && npc.isActive())
        {
            return false;
        }

        if (taskState.isBusy())
        {
            return false;
        }

        if (taskState.isWaiting() && taskState.getTickCount() > 10)
        {
            return false;
        }

        Player row = Players.getLocal();
        if (row.isMoving())
        {
            return false;
        }

        WorldPoint tile = startTile.getStartTile();
        if (row.getWorldLocation().equals(tile))
        {
            return false;
        }
        Movement.walkTo(tile);
        return true;
    }
}
