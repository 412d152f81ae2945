// Bukkit API stand-in.
package org.bukkit;

public class WorldBorder {
    public double size = 6.0E7;
    public long seconds;

    /**
     * Jumps to the new size at once; Bukkit moves it over the given seconds.
     */
    public void setSize(double size, long seconds) {
        this.size = size;
        this.seconds = seconds;
    }
}
