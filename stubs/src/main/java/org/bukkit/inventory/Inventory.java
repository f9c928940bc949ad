// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] slots;
    final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    /** Puts each item in the first empty slot; an item with no room left is dropped. */
    public void addItem(ItemStack... items) {
        // Like items are never merged into one stack, and the items that do not fit are not handed
        // back, unlike Bukkit.
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null) {
                    slots[i] = item;
                    break;
                }
            }
        }
    }
}
