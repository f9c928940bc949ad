// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack hand;

    /** The held item, or an AIR stack when the hand is empty. */
    public ItemStack getItemInHand() { return hand == null ? new ItemStack(Material.AIR) : hand; }
    public void setItemInHand(ItemStack item) { hand = item; }
}
