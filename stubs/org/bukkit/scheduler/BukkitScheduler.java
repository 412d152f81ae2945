// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Counts ticks; the host advances it one tick at a time. */
public class BukkitScheduler {
    private record Task(Runnable runnable, long due, long period) {}

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /** A delay of 0 runs on the next tick; a period of 0 runs once. */
    void schedule(Runnable runnable, long delay, long period) { tasks.add(new Task(runnable, tick + Math.max(1, delay), period)); }

    /**
     * Unlike Bukkit, which returns a task handle, this ignores the plugin and returns nothing.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { schedule(task, delay, 0); }

    public void tick() {
        tick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due() != tick) continue;
            tasks.remove(task);
            if (task.period() > 0) schedule(task.runnable(), task.period(), task.period());
            task.runnable().run();
        }
    }
}
