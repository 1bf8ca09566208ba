/*
 * Holds a fixed, looping list of eight waypoints on plane 2 of one region, each with an enabled
 * flag, plus separate start and end points, all built once in the static initializer and shared by
 * every instance. Region points become world points through toLocalWorldPoint, which picks the
 * instanced copy nearest the local player on the client's plane. The player's current waypoint is
 * found by exact tile match. The next waypoint follows list order and wraps from the last back to
 * the first.
 */
package telderen.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

/**
 * Patrol route made of fixed waypoints in one region.
 */
public class PatrolRoute
{
    public static final int REGION_ID;
    private static final RegionPoint startPoint;
    private static final RegionPoint endPoint;

    /**
     * Maps each waypoint object in route to its enabled flag; both are filled together by
     * addWaypoint.
     */
    private static final HashMap<RegionPoint, Boolean> enabledByPoint;
    private static final List<RegionPoint> route;

    static
    {
        // REGION_ID must be assigned first: the points below read it through getRegionId(), which would
        // still see 0 before this line.
        REGION_ID = 11603;
        startPoint = new RegionPoint(47, 18, 2, getRegionId());
        endPoint = new RegionPoint(38, 12, 2, getRegionId());

        enabledByPoint = new HashMap<>();
        route = new ArrayList<>();

        // This first waypoint shares endPoint's coordinates, so findCurrentPoint returns it, not
        // endPoint, when the player stands on that tile.
        addWaypoint(38, 12, false);
        addWaypoint(38, 6, true);
        addWaypoint(46, 16, false);
        addWaypoint(51, 16, false);
        addWaypoint(55, 15, false);
        addWaypoint(52, 9, false);
        addWaypoint(46, 9, false);
        addWaypoint(42, 9, false);
    }

    public boolean isEnabledAtCurrentPoint()
    {
        RegionPoint point = findCurrentPoint();
        // The reference check excludes the endPoint object, which has no entry in enabledByPoint
        // and would unbox a null.
        if (point != null && point != endPoint)
        {
            return enabledByPoint.get(point);
        }

        return false;
    }

    /**
     * Returns the local world point of the first waypoint on the route.
     */
    public WorldPoint getEntryWorldPoint()
    {
        return toLocalWorldPoint(route.get(0));
    }

    /**
     * Returns the local world point of the start point.
     */
    public WorldPoint getStartWorldPoint()
    {
        return toLocalWorldPoint(startPoint);
    }

    /**
     * Returns the local world point of the end point.
     */
    public WorldPoint getEndWorldPoint()
    {
        return toLocalWorldPoint(endPoint);
    }

    /**
     * Maps a region point to its instanced world point on the client's plane, nearest to the local player.
     */
    public static WorldPoint toLocalWorldPoint(RegionPoint point)
    {
        Client client = Static.getClient();
        // toLocalInstance can yield several instanced copies of one point; only those on the
        // current plane are kept, and the one nearest the player wins, or null if none is on the
        // plane.
        return WorldPoint.toLocalInstance(client, point.toWorld())
                         .stream()
                         .filter(x -> x.getPlane() == client.getPlane())
                         .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal())))
                         .orElse(null);
    }

    /**
     * Find the nearest world point on the patrol route.
     */
    public WorldPoint findNearestWorldPoint()
    {
        WorldPoint localLocation = Players.getLocal().getWorldLocation();
        WorldPoint r = null;
        // Because the comparison is strict, a tie keeps the earlier waypoint in route order.
        double best = Double.MAX_VALUE;
        for (RegionPoint point : route)
        {
            WorldPoint world = toLocalWorldPoint(point);
            double distance = world.distanceTo2DHypotenuse(localLocation);
            if (compareDoubles(distance, best) < 0)
            {
                best = distance;
                r = world;
            }
        }

        return r;
    }

    public static boolean isPlayerAtEnd()
    {
        return Players.getLocal().getWorldLocation().equals(toLocalWorldPoint(endPoint));
    }

    public RegionPoint nextRoutePoint()
    {
        if (isPlayerAtEnd())
        {
            // Index 1, (38, 6), is returned because index 0 is the tile the player is already on.
            return route.get(1);
        }

        RegionPoint currentPoint = findCurrentPoint();
        int index = route.indexOf(currentPoint);
        if (index == -1)
        {
            return null;
        }

        // The modulo wraps the last waypoint back to the first: index 7 gives (7 + 1) % 8 = 0, the
        // (38, 12) point.
        return route.get((index + 1) % route.size());
    }

    public RegionPoint findCurrentPoint()
    {
        WorldPoint localWorldPosition = Players.getLocal().getWorldLocation();
        for (RegionPoint p : route)
        {
            if (localWorldPosition.equals(toLocalWorldPoint(p)))
            {
                return p;
            }
        }

        // This is reached only when no waypoint matched the player's exact tile.
        return localWorldPosition.equals(toLocalWorldPoint(endPoint)) ? endPoint : null;
    }

    public RegionPoint nextPointAfter(RegionPoint current)
    {
        int index = route.indexOf(current);
        if (index == -1)
        {
            return null;
        }

        return route.get((index + 1) % route.size());
    }

    public static int getRegionId()
    {
        return REGION_ID;
    }

    private static int compareDoubles(double x, double y)
    {
        // A NaN in either argument yields 1, so a NaN distance never replaces the current best.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    private static void addWaypoint(int x, int y, boolean enabled)
    {
        RegionPoint p = new RegionPoint(x, y, 2, getRegionId());
        route.add(p);
        enabledByPoint.put(p, enabled);
    }
}
