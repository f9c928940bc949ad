// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GOLD('6'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
