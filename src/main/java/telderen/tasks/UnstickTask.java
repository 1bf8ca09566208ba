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
    private final NpcTracker playerState;

    private final PatrolRoute pathHelper;

    @Override
    public boolean run() {
        if (!playerState.isInFight()) {
            return false;
        }

        if (!playerState.isPhaseStarted()) {
            return false;
        }

        if (!playerState.isMovePhase()) {
            return false;
        }

        if (!Objects.isNull(pathHelper.findCurrentPoint()) || Players.getLocal().isMoving()) {
            return false;
        }

        WorldPoint nextTile = pathHelper.findNearestWorldPoint();
        if (Objects.isNull(nextTile)) {
            return false;
        }

        Movement.walkTo(nextTile);
        return true;
    }
}
