// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
    }

    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    /** A copy of the item's meta: changes reach the item only through setItemMeta. */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }
    /**
     * Null throws here, where Bukkit takes null to clear the meta.
     */
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }
}
