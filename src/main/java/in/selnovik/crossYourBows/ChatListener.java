/*
 * Cancels chat from any player without the chat permission and filters commands by game phase:
 * staff commands always pass, and before a game starts non-staff players may also send two exact
 * command strings.
 */
package in.selnovik.crossYourBows;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListener implements Listener {
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if(event.getPlayer().hasPermission("selnovik.event.chat")) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        if(CrossYourBows.isStarted) {
            if(event.getPlayer().hasPermission("selnovik.event.staff")) return;
        } else {
            if(event.getPlayer().hasPermission("selnovik.event.staff")) return;
            // Matching is exact string equality, so added arguments, extra spaces or a different
            // letter case get the command cancelled.
            if(event.getMessage().equals("/rtp")) return;
            if(event.getMessage().equals("/crossyourbows apply machine_gun")) return;
        }
        event.setCancelled(true);
    }
}
