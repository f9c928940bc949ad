// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit;

public class World {
    private final String name;
    private boolean storm;
    /**
     * Fixed at 0 here; a Bukkit world's time advances.
     */
    private final long time = 0;

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public long getTime() { return time; }
}
