// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** What a player has open: the menu's inventory and its title. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() { return player; }
    public Inventory getTopInventory() { return top; }
    public String getTitle() { return top.title; }
}
