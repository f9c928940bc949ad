// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    private Bukkit() {
    }

    /**
     * The owner is ignored here; Bukkit makes it the inventory's holder.
     */
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }
}
