/*
 * Handles joins and quits of non-staff players according to the game state held in CrossYourBows.
 * Before the start, a join is announced to everyone with a sound and the player is sent to spawn.
 * After the start, the player is added to the round bossbar and made a spectator without joining
 * the alive list. A quit during the game counts as an unknown-cause elimination for a player still
 * alive, so killPlayer's last-player check still runs.
 */
package in.selnovik.crossYourBows;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if(event.getPlayer().hasPermission("selnovik.event.staff")) return;
        if(CrossYourBows.isStarted) {
            // Run as the console, with the player's name as the bossbar's players target, so a
            // late joiner still sees the round bar.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), String.format("bossbar set minecraft:border_status players %s", event.getPlayer().getName()));
            event.getPlayer().sendMessage("§8[§cCrossYourBows§8] §cThe game has already started!");
            event.getPlayer().setGameMode(GameMode.SPECTATOR);
        } else {
            Bukkit.getOnlinePlayers().forEach(player -> {
                player.sendMessage(String.format("§8[§cCrossYourBows§8] §f%s joined!", event.getPlayer().getName()));
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
            });
            // Dispatched as the joining player, so spawn runs with that player's own permissions.
            Bukkit.dispatchCommand(event.getPlayer(), "spawn");
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        if(event.getPlayer().hasPermission("selnovik.event.staff")) return;
        if(CrossYourBows.isStarted) {
            if(CrossYourBows.alivePlayers.contains(event.getPlayer())) CrossYourBows.killPlayer(null, event.getPlayer(), "uk");
        } else Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(String.format("§8[§cCrossYourBows§8] §f%s left!", event.getPlayer().getName())));
    }
}
