// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit;

/**
 * Unlike Bukkit's Location, equality here is identity only.
 */
public class Location {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
