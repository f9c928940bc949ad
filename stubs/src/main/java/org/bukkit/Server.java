// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final World world = new World("world");

    public World getWorld() { return world; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    /**
     * Hands out the live list itself, so callers can add or remove players, unlike a server, which
     * returns a view that cannot be changed.
     */
    public List<Player> getOnlinePlayers() { return players; }
    public void addPlugin(JavaPlugin plugin) { plugins.add(plugin); }

    /** A player of that name joins, standing at the location given. */
    public Player join(String name, Location at) {
        Player player = new Player(this, name, at);
        players.add(player);
        return player;
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayerExact(String name) {
        for (Player p : players) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Runs a command line typed without its slash, as the server does for a player or the console. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : plugins) {
            if (label.equalsIgnoreCase("help") && args.length == 1 && plugin.getName().equalsIgnoreCase(args[0])) {
                sender.sendMessage("--------- Help: " + plugin.getName() + " ---------");
                for (PluginCommand c : plugin.getCommands()) sender.sendMessage("/" + c.getName() + ": " + c.getDescription());
                return true;
            }
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (command == null) continue;
            try {
                return command.execute(sender, label, args);
            } catch (RuntimeException ex) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                Logger.getLogger("Server").log(Level.SEVERE, "Exception executing command '" + label + "'", ex);
                return false;
            }
        }
        sender.sendMessage("Unknown command");
        return false;
    }
}
