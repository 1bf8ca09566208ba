package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Recovering from getting stuck on a tile")
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class UnstickTask extends Task {
    private final NpcTracker npcTracker;

    private final PatrolRoute patrolRoute;

    @Override
    public boolean run() {
        if (!npcTracker.isInFight()) {
            return false;
        }

        if (!npcTracker.isPhaseStarted()) {
            return false;
        }

        if (!npcTracker.isMovePhase()) {
            return false;
        }

        if (!Objects.isNull(patrolRoute.findCurrentPoint()) || Players.getLocal().isMoving()) {
            return false;
        }

        WorldPoint nextTile = patrolRoute.findNearestWorldPoint();
        if (Objects.isNull(nextTile)) {
            return false;
        }

        Movement.walkTo(nextTile);
        return true;
    }
}
