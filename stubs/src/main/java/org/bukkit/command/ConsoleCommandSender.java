// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.command;

import org.bukkit.Server;

/** The server console: an operator that is not a player. */
public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender(Server server) {
        super(server, "CONSOLE");
        setOp(true);
    }
}
