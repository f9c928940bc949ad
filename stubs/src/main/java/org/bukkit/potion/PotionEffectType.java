// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.potion;

public enum PotionEffectType {
    INVISIBILITY
}
