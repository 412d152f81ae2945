/*
 * Runs /startgame by calling CrossYourBows.startGame and always returns true, so Bukkit never
 * answers with the command's usage text.
 */
package in.selnovik.crossYourBows;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class StartGame implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // ChatListener already cancels /startgame for everyone but staff.
        CrossYourBows.startGame();
        return true;
    }
}
