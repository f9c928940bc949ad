// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit;

public enum Material {
    AIR, CHEST, WHITE_STAINED_GLASS_PANE, DIAMOND_SWORD, STONE;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }
}
