// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration, amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        // Drops ambient and particles; Bukkit keeps both.
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }

    @Override
    public String toString() {
        return type + ":" + duration + "t-x" + amplifier;
    }
}
