// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {
    public Server getServer() { return Bukkit.getServer(); }

    public void onEnable() {}

    public void onDisable() {}
}
