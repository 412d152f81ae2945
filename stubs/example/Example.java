// The server's part for a try of the plugin on the stand-in in stubs/: a short game, no real server.
package example;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class Example {
    public static void main(String[] args) throws Exception {
        Server server = new Server("Event_Spawn");
        server.load();
        World world = Bukkit.getWorld("Event_Spawn");
        Player staff = server.join("Staff", "selnovik.event.staff", "selnovik.event.chat");
        List<Player> players = List.of(server.join("Alice"), server.join("Bob"), server.join("Carol"));
        players.get(1).chat("Can anyone hear me?");
        staff.chat("/startgame");
        server.tick(1300);
        Arrow arrow = new Arrow(world, players.get(0));
        server.tick(1);
        arrow.land();
        server.tick(1);
        System.out.println("Particles: " + world.particles + ", arrows left: " + world.getEntities().size());
        for (Player killed : players.subList(1, 3)) server.kill(new EntityDamageByEntityEvent(new Arrow(world, players.get(0)), killed, DamageCause.PROJECTILE));
        for (Player player : players) System.out.println(player.getName() + ": " + player.getGameMode());
        for (String name : List.of("kills", "alive", "round", "time")) System.out.println(PlaceholderAPI.setPlaceholders(players.get(0), name + ": %cyb_" + name + "%"));
    }
}
