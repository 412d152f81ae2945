package in.selnovik.crossYourBows;

import java.util.Arrays;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/** A fresh server with Event_Spawn, the plugin loaded from plugin.yml and a staff player, for each test. */
abstract class PluginTest {
    static final String STAFF = "selnovik.event.staff";
    final Server server = new Server("Event_Spawn");
    final World world = Bukkit.getWorld("Event_Spawn");
    final Player staff;

    PluginTest() throws Exception {
        server.load();
        staff = server.join("Staff", STAFF, "selnovik.event.chat");
    }

    Player[] start(String... names) {
        Player[] players = Arrays.stream(names).map(name -> server.join(name)).toArray(Player[]::new);
        staff.chat("/startgame");
        return players;
    }

    String placeholder(Player player, String name) { return PlaceholderAPI.setPlaceholders(player, "%cyb_" + name + "%"); }

    void shoot(Entity shooter, Player killed) {
        server.kill(new EntityDamageByEntityEvent(new Arrow(world, shooter), killed, DamageCause.PROJECTILE));
    }
}
