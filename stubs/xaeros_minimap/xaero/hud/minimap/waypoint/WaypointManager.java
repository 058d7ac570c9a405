// Stand-in for Xaero's Minimap, compiled with the tests only: the class by which the mod finds it.
package xaero.hud.minimap.waypoint;

public final class WaypointManager {
}
