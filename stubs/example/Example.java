// The server's part for a try of the plugin on the stand-in in stubs/: a short game.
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
        Player alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        bob.chat("Muted");
        staff.chat("/startgame");
        server.tick(1300);
        Arrow arrow = new Arrow(world, alice);
        server.tick(1);
        arrow.inBlock = true;
        server.tick(1);
        System.out.println("Particles: " + world.particles + ", arrows left: " + world.getEntities().size());
        for (Player killed : List.of(bob, carol)) server.kill(new EntityDamageByEntityEvent(new Arrow(world, alice), killed, DamageCause.PROJECTILE));
        for (Player player : List.of(alice, bob, carol)) System.out.println(player.getName() + ": " + player.getGameMode());
        System.out.println(PlaceholderAPI.setPlaceholders(alice, "kills %cyb_kills%, alive %cyb_alive%, round %cyb_round%, time %cyb_time%"));
    }
}
