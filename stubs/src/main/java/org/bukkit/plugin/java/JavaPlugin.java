// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.plugin.java;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** The plugin's main class; JavaPluginLoader creates it from plugin.yml and hands it the server. */
public abstract class JavaPlugin {
    Server server;
    String name;
    final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() { return server; }
    public String getName() { return name; }
    /**
     * A plain logger named after the plugin; Bukkit's prefixes each message with the plugin name.
     */
    public Logger getLogger() { return Logger.getLogger(name); }
    /** The command declared in plugin.yml under that name, or null. */
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public Collection<PluginCommand> getCommands() { return commands.values(); }
}
