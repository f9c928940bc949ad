// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
