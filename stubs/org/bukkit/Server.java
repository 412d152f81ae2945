// Stand-in of the Bukkit server, and the host's part for the example and tests.
package org.bukkit;

import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** "sender: command" for the server or other plugins. */
    public final List<String> dispatched = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final Map<String, World> worlds = new HashMap<>();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(String... worldNames) {
        for (String name : worldNames) worlds.put(name, new World());
        Bukkit.server = this;
    }

    /** Loads plugin.yml's main class in a class loader of its own, so each load starts afresh. */
    @SuppressWarnings("unchecked")
    public void load() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        String main = (String) description.get("main");
        String pluginPackage = main.substring(0, main.lastIndexOf('.') + 1);
        URL root = URI.create(getClass().getResource("/plugin.yml").toString().replace("plugin.yml", "")).toURL();
        ClassLoader loader = new URLClassLoader(new URL[] {root}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(pluginPackage)) return super.loadClass(name, resolve);
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        };
        ((JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance()).onEnable();
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, Set.of(permissions));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    /**
     * The death event always follows, even when a listener cancelled the damage, and health is
     * never lowered; in Bukkit a cancelled damage cannot kill.
     */
    public void kill(EntityDamageEvent damage) {
        pluginManager.callEvent(damage);
        Player player = (Player) damage.getEntity();
        player.setLastDamageCause(damage);
        pluginManager.callEvent(new PlayerDeathEvent(player));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public List<World> getWorlds() { return List.copyOf(worlds.values()); }

    public PluginManager getPluginManager() { return pluginManager; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /**
     * Only commands from plugin.yml reach an executor, matched case-sensitively where Bukkit
     * lowercases the label; any other line is recorded in dispatched and printed rather than run.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command != null) return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        dispatched.add(sender.getName() + ": " + commandLine);
        System.out.println("[command] " + sender.getName() + ": " + commandLine);
        return true;
    }
}
