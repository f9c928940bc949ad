// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.command;

/** A command declared in plugin.yml, run through the executor that the plugin sets. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String description) {
        super(name, description);
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // With no executor this gives false; Bukkit runs the owning plugin instead.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
