// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String description;

    public Command(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
}
