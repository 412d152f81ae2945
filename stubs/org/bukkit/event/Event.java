// Bukkit API stand-in.
package org.bukkit.event;

/** Every event here keeps a cancelled flag; only the cancellable ones are asked for it. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
