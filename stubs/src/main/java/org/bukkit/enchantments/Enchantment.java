// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment(5);

    private final int maxLevel;

    private Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() { return maxLevel; }
}
