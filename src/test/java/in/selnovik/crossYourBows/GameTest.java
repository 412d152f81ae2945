package in.selnovik.crossYourBows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class GameTest extends PluginTest {
    static final String PREFIX = "§8[§cCrossYourBows§8] §f";

    GameTest() throws Exception {}

    @Test
    void roundsShrinkTheBorderFromRoundTwoToFour() {
        start("Alice", "Bob");
        WorldBorder border = world.getWorldBorder();
        server.tick(1);
        assertEquals(PREFIX + "The first round has started!", staff.messages.getLast());
        assertTrue(server.dispatched.contains("CONSOLE: bossbar set minecraft:border_status value 1"));
        assertEquals(6.0E7, border.size);
        server.tick(1200);
        assertEquals(List.of("2", 90.0, 30L), List.of(placeholder(staff, "round"), border.size, border.seconds));
        server.tick(2400);
        assertEquals(List.of("4", 1.0, 60L), List.of(placeholder(staff, "round"), border.size, border.seconds));
        int commands = server.dispatched.size();
        server.tick(1200);
        assertEquals(List.of("4", commands), List.of(placeholder(staff, "round"), server.dispatched.size()));
    }

    @Test
    void eachCauseOfDeathEliminatesWithItsMessage() {
        Player[] players = start("Alice", "Bob", "Carol", "Dave");
        shoot(players[0], players[1]);
        assertEquals(PREFIX + "Bob was killed by Alice, 1 kills total!", staff.messages.getLast());
        assertEquals(List.of("1", "3"), List.of(placeholder(players[0], "kills"), placeholder(staff, "alive")));
        assertEquals(GameMode.SPECTATOR, players[1].getGameMode());
        shoot(null, players[2]);
        assertEquals(PREFIX + "Carol was killed unknowingly!", staff.messages.getLast());
        server.kill(new EntityDamageEvent(players[3], DamageCause.WORLD_BORDER));
        assertTrue(staff.messages.contains(PREFIX + "Dave was killed by the world border!"));
        assertEquals("1", placeholder(staff, "alive"));
    }

    @Test
    void aGameOfTwoEndsWithTheWinner() {
        Player[] players = start("Alice", "Bob");
        shoot(players[1], players[0]);
        for (Player player : List.of(staff, players[0], players[1])) {
            assertTrue(player.messages.contains("§c§lSTOP §8» §fThe Game has been stopped."));
            assertEquals(PREFIX + "The last player Bob has won!", player.messages.getLast());
            assertEquals(GameMode.SPECTATOR, player.getGameMode());
        }
    }
}
