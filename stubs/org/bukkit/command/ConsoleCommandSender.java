// Bukkit API stand-in.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public void sendMessage(String... messages) {
        // Prints to standard output with a console tag, not to the server log.
        for (String message : messages) System.out.println("[console] " + message);
    }
}
