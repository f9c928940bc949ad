// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.event;

/** The base of the events the server calls; both that the plugin handles can be cancelled. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
