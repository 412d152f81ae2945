// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static Collection<Player> getOnlinePlayers() { return List.copyOf(server.players); }

    public static World getWorld(String name) { return server.worlds.get(name); }

    public static ConsoleCommandSender getConsoleSender() { return server.console; }

    public static BukkitScheduler getScheduler() { return server.scheduler; }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }

    /**
     * Every online player gets it here; Bukkit sends it only to holders of bukkit.broadcast.user.
     */
    public static int broadcastMessage(String message) {
        server.players.forEach(player -> player.sendMessage(message));
        server.console.sendMessage(message);
        return server.players.size();
    }
}
