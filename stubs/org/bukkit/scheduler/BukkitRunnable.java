// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Unlike Bukkit, which returns the task and throws if the runnable was already scheduled, this
     * returns nothing and lets it be scheduled again.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { Bukkit.getScheduler().schedule(this, delay, period); }
}
