// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandSender {
    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    /** Every message this sender received, in order, for the host and tests to read. */
    public final List<String> messages = new ArrayList<>();

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void sendMessage(String message) { messages.add(message); }
    public Server getServer() { return server; }
    public String getName() { return name; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /**
     * Ops get nothing here; in Bukkit they hold nodes that default to op.
     */
    public boolean hasPermission(String node) { return permissions.contains(node); }

    public void addAttachment(JavaPlugin plugin, String node, boolean value) {
        if (value) permissions.add(node); else permissions.remove(node);
    }
}
