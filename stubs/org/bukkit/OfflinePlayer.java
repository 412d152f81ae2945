// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    /**
     * Only getPlayer is declared, so a lambda can stand for an OfflinePlayer, unlike Bukkit's
     * many-method interface.
     */
    Player getPlayer();
}
