package telderen.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

/**
 * Tracks various ticks values for in-game actions.
 */
@Singleton
public class TickTimer
{
    private static final int TIMEOUT_TICKS = 4;

    private int startTick;
    private int endTick;


    public void markEnd()
    {
        endTick = currentTick();
    }

    public boolean hasTimedOut()
    {
        // Measures from whichever mark is later. For example, start 100, end 103 and now 107 give
        // 4, which has timed out.
        if (currentTick() - Math.max(startTick, endTick) >= TIMEOUT_TICKS)
        {
            return true;
        }

        return false;
    }

    /**
     * Returns true if TIMEOUT_TICKS have elapsed since the last marked end, and the start was marked
     * either this tick or at least TIMEOUT_TICKS ago.
     */
    public boolean hasNotProgressed()
    {
        int startedElapsed = currentTick() - startTick;
        // A startedElapsed of 0 means the start was marked this tick. Unmarked fields stay 0, so
        // elapsed equals the raw tick count.
        if (currentTick() - endTick >= TIMEOUT_TICKS && (startedElapsed == 0 || startedElapsed >= TIMEOUT_TICKS))
        {
            return true;
        }

        return false;
    }

    public void markStart()
    {
        startTick = currentTick();
    }

    private int currentTick()
    {
        return Static.getClient().getTickCount();
    }
}
