/*
 * Exposes game state as placeholders under the "cyb" identifier: the requesting player's kills,
 * the number of players alive, the current round and the elapsed seconds, each returned as text.
 * Any other key returns "Unknown".
 */
package in.selnovik.crossYourBows;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class PapiHook extends PlaceholderExpansion {

    @Override
    public @NotNull String getIdentifier() { return "cyb"; }

    @Override
    public @NotNull String getAuthor() { return "ExampleDev"; }

    @Override
    public @NotNull String getVersion() { return "1.0"; }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String identifier) {

        return switch (identifier) {
            // kills is keyed by online Player objects, so the offline player is turned into its
            // online form first; getPlayer returns null when that player is not online.
            case "kills" -> String.valueOf(CrossYourBows.kills.get(player == null ? null : player.getPlayer()));
            case "alive" -> String.valueOf(CrossYourBows.alivePlayers.size());
            case "round" -> String.valueOf(CrossYourBows.round);
            case "time" -> String.valueOf(CrossYourBows.gameTime);
            default -> "Unknown";
        };
    }
}
