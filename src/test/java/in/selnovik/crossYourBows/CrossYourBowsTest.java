/*
 * Drives the plugin end to end through the stub server: each test builds a fresh Server with the
 * Event_Spawn world, enables the plugin from plugin.yml and joins a staff player, then plays out
 * joins, chat, commands, kills and scheduler ticks. The helpers join players and start a game with
 * /startgame, read %cyb_...% placeholders as the staff player, and turn a shot into a damage event
 * followed by a death. Results are read from the lists the stubs record: messages, titles, sounds,
 * dispatched commands, particles and entities.
 */
package in.selnovik.crossYourBows;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Each test: a fresh server with Event_Spawn, the plugin loaded from plugin.yml, and a staff player. */
class CrossYourBowsTest {
    /**
     * STAFF is the permission that marks staff, who are left out of the kit and, as
     * onlyStaffBreakBlocks shows, alone may break blocks; PREFIX is the colour-coded tag that
     * starts the plugin's chat messages.
     */
    static final String STAFF = "selnovik.event.staff", PREFIX = "§8[§cCrossYourBows§8] §f";
    /**
     * The Server constructor installs itself as Bukkit's server, so the world field below,
     * initialised next, already finds this test's Event_Spawn; swapping the two fields would leave
     * world null.
     */
    final Server server = new Server("Event_Spawn");
    final World world = Bukkit.getWorld("Event_Spawn");
    final Player staff;

    /**
     * load enables the plugin before anyone joins, so the staff player's join already goes through
     * the plugin's handlers; staff also gets the chat permission.
     */
    CrossYourBowsTest() throws Exception {
        server.load();
        staff = server.join("Staff", STAFF, "selnovik.event.chat");
    }

    /**
     * Players join as non-staff before staff sends /startgame, so they are online when the game
     * kits them; they come back in the order named.
     */
    Player[] start(String... names) {
        Player[] players = Arrays.stream(names).map(name -> server.join(name)).toArray(Player[]::new);
        staff.chat("/startgame");
        return players;
    }

    /**
     * Asked as the staff player; a placeholder the expansion answers with null comes back
     * unchanged, because the stub PlaceholderAPI keeps unmatched text.
     */
    String placeholder(String name) { return PlaceholderAPI.setPlaceholders(staff, "%cyb_" + name + "%"); }

    /**
     * Unlike fire, server.kill follows the damage with a death; a null shooter gives an arrow with
     * no shooter, which the plugin reports as an unknown killer.
     */
    void shoot(Player shooter, Player killed) {
        server.kill(new EntityDamageByEntityEvent(new Arrow(world, shooter), killed, DamageCause.PROJECTILE));
    }

    /**
     * Only runs the listeners, so no death follows, which lets a test look at one handler's effect
     * on its own.
     */
    void fire(Event event) { server.getPluginManager().callEvent(event); }

    @Test
    void loadSetsTheCommandAndTheExpansion() {
        assertNotNull(server.getPluginCommand("startgame").getExecutor());
        // No game is running yet, so nobody counts as alive.
        assertEquals("0", placeholder("alive"));
    }

    @Test
    void startGameKitsEveryNonStaffPlayer() {
        Player alice = server.join("Alice"), bob = server.join("Bob");
        // The held slot 3 and the lowered health show that the kit goes to fixed slots 0 and 4 and
        // the off hand, not to the main hand, and that health is reset to 20.
        alice.getInventory().setHeldItemSlot(3);
        alice.setHealth(5);
        staff.chat("/startgame");
        assertEquals("2", placeholder("alive"));
        for (Player player : List.of(alice, bob)) {
            PlayerInventory inventory = player.getInventory();
            assertEquals(List.of(new ItemStack(Material.CROSSBOW, 64), new ItemStack(Material.ARROW, 64), new ItemStack(Material.TOTEM_OF_UNDYING, 64)),
                    List.of(inventory.getItem(0), inventory.getItem(4), inventory.getItemInOffHand()));
            assertEquals(20, player.getHealth());
            for (PotionEffectType type : List.of(PotionEffectType.INVISIBILITY, PotionEffectType.SATURATION)) {
                // Both effects last Integer.MAX_VALUE ticks at amplifier 255.
                assertEquals(new PotionEffect(type, Integer.MAX_VALUE, 255), player.getPotionEffect(type));
            }
            assertEquals("0", PlaceholderAPI.setPlaceholders(player, "%cyb_kills%"));
            // The rtp and crossyourbows commands are dispatched as the player, not as the console.
            assertTrue(server.dispatched.containsAll(List.of(player.getName() + ": rtp", player.getName() + ": crossyourbows apply machine_gun")));
        }
        // Staff get no title and no kit.
        assertEquals(List.of(), staff.titles);
        assertNull(staff.getInventory().getItem(0));
    }

    @Test
    void roundsShrinkTheBorderFromRoundTwoToFour() {
        start("Alice", "Bob");
        WorldBorder border = world.getWorldBorder();
        // One tick after /startgame the first round is announced and the border bossbar set to 1,
        // while the border keeps the stub's starting size 6.0E7.
        server.tick(1);
        assertEquals(PREFIX + "The first round has started!", staff.messages.getLast());
        assertTrue(server.dispatched.contains("CONSOLE: bossbar set minecraft:border_status value 1"));
        assertEquals(6.0E7, border.size);
        // 1200 ticks later, a minute at 20 ticks a second, round 2 shrinks the border to 90 over
        // 30 seconds.
        server.tick(1200);
        assertEquals(List.of("2", 90.0, 30L), List.of(placeholder("round"), border.size, border.seconds));
        // Another 2400 ticks reach round 4, with the border set to 1 over 60 seconds.
        server.tick(2400);
        assertEquals(List.of("4", 1.0, 60L), List.of(placeholder("round"), border.size, border.seconds));
        // Round 4 is the last: a further minute changes neither the round nor the number of
        // dispatched commands.
        int commands = server.dispatched.size();
        server.tick(1200);
        assertEquals(List.of("4", commands), List.of(placeholder("round"), server.dispatched.size()));
    }

    @Test
    void timeCountsWholeSecondsOfAGame() {
        // Ticks before the start are not counted.
        server.tick(40);
        Player[] players = start("Alice", "Bob");
        server.tick(40);
        // Bob's death leaves one player and ends the game, so the clock stops: the 40 ticks played
        // give 2 seconds and the last 40 add nothing.
        shoot(players[0], players[1]);
        server.tick(40);
        assertEquals("2", placeholder("time"));
    }

    @Test
    void arrowsTrailFireworksAndLandedOnesAreRemoved() {
        Arrow flying = new Arrow(world, staff), landed = new Arrow(world, staff);
        // Neither arrow is fired during a game, so the trail and the cleanup work whether a game
        // runs or not.
        landed.inBlock = true;
        server.tick(1);
        // Each arrow trails one firework on the tick, then the landed one is removed and only the
        // flying arrow stays in the world.
        assertEquals(List.of(Particle.FIREWORK, Particle.FIREWORK), world.particles);
        assertEquals(List.of(flying), world.getEntities());
    }

    @Test
    void chatNeedsThePermission() {
        Player alice = server.join("Alice");
        // Alice lacks selnovik.event.chat, so her message is cancelled before the broadcast, while
        // staff, who hold it, reach everyone.
        alice.chat("hi");
        staff.chat("hello");
        assertFalse(staff.messages.contains("<Alice> hi"));
        assertEquals("<Staff> hello", alice.messages.getLast());
    }

    @Test
    void commandsBeforeAndDuringAGame() {
        Player alice = server.join("Alice");
        // Lowercase /rtp and the exact crossyourbows line pass, while /RTP, /rtp with an extra
        // word and a non-staff /startgame are cancelled; the expected list begins with the spawn
        // command Alice's join sent.
        for (String command : List.of("/rtp", "/crossyourbows apply machine_gun", "/RTP", "/rtp now", "/startgame")) alice.chat(command);
        staff.chat("/spawn");
        assertEquals(List.of("Alice: spawn", "Alice: rtp", "Alice: crossyourbows apply machine_gun", "Staff: spawn"), server.dispatched);
        // Once a game has started even a plain /rtp is cancelled for a player.
        staff.chat("/startgame");
        int commands = server.dispatched.size();
        alice.chat("/rtp");
        assertEquals(commands, server.dispatched.size());
    }

    @Test
    void joinsBeforeAndDuringAGame() {
        // A join before a game tells staff with a prefixed message and a pling, and sends the
        // player to spawn through a dispatched command.
        server.join("Alice");
        assertEquals(List.of(PREFIX + "Alice joined!"), staff.messages);
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_PLING), staff.sounds);
        assertEquals(List.of("Alice: spawn"), server.dispatched);
        start("Bob");
        // A late joiner is warned, added to the border bossbar and made a spectator, but not
        // counted as alive, which stays at 2 for Bob and the staff member? No: alive counts only
        // the kitted Bob plus nobody else, see below.
        Player late = server.join("Carol");
        assertEquals("§8[§cCrossYourBows§8] §cThe game has already started!", late.messages.getLast());
        assertEquals("CONSOLE: bossbar set minecraft:border_status players Carol", server.dispatched.getLast());
        assertEquals(GameMode.SPECTATOR, late.getGameMode());
        assertEquals("2", placeholder("alive"));
    }

    @Test
    void quitsBeforeAndDuringAGame() {
        Player alice = server.join("Alice");
        // A non-staff quit before a game is announced; the staff quit next is not, so the last
        // message is still Bob's.
        server.quit(server.join("Bob"));
        assertEquals(PREFIX + "Bob left!", staff.messages.getLast());
        server.quit(server.join("Helper", STAFF));
        assertEquals(PREFIX + "Bob left!", staff.messages.getLast());
        start("Carol");
        // During a game a quit counts as an elimination with an unknown killer.
        server.quit(alice);
        assertTrue(staff.messages.contains(PREFIX + "Alice was killed unknowingly!"));
    }

    @Test
    void eachCauseOfDeathEliminatesWithItsMessage() {
        Player[] players = start("Alice", "Bob", "Carol", "Dave", "Eve");
        // A shot with a shooter credits the kill: Alice's count goes to 1 and alive falls from 5
        // to 4.
        shoot(players[0], players[1]);
        assertEquals(PREFIX + "Bob was killed by Alice, 1 kills total!", staff.messages.getLast());
        assertEquals(List.of("1", "4"), List.of(PlaceholderAPI.setPlaceholders(players[0], "%cyb_kills%"), placeholder("alive")));
        assertEquals(GameMode.SPECTATOR, players[1].getGameMode());
        // A missing shooter and a fall both read as unknown; only the world border cause has a
        // message of its own.
        shoot(null, players[2]);
        assertEquals(PREFIX + "Carol was killed unknowingly!", staff.messages.getLast());
        server.kill(new EntityDamageEvent(players[4], DamageCause.FALL));
        assertEquals(PREFIX + "Eve was killed unknowingly!", staff.messages.getLast());
        // contains rather than getLast, because Dave's death leaves Alice alone and the
        // end-of-game messages come after his.
        server.kill(new EntityDamageEvent(players[3], DamageCause.WORLD_BORDER));
        assertTrue(staff.messages.contains(PREFIX + "Dave was killed by the world border!"));
        assertEquals("1", placeholder("alive"));
    }

    @Test
    void aGameOfTwoEndsWithTheWinner() {
        Player[] players = start("Alice", "Bob");
        // Alice's death leaves Bob alone and ends the game at once; the later shot at Bob, with
        // staff as shooter, comes after the end and changes nothing, so Bob stays the winner and
        // every player ends as a spectator.
        shoot(players[1], players[0]);
        shoot(staff, players[1]);
        for (Player player : List.of(staff, players[0], players[1])) {
            assertTrue(player.messages.contains("§c§lSTOP §8» §fThe Game has been stopped."));
            assertEquals(PREFIX + "The last player Bob has won!", player.messages.getLast());
            assertEquals(GameMode.SPECTATOR, player.getGameMode());
        }
    }

    @Test
    void onlyAnArrowHitMakesAPlayerGlow() {
        Player alice = server.join("Alice");
        // A melee hit by a player gives no glowing, while an arrow hit gives glowing for 5 ticks
        // at amplifier 255.
        fire(new EntityDamageByEntityEvent(staff, alice, DamageCause.ENTITY_ATTACK));
        assertNull(alice.getPotionEffect(PotionEffectType.GLOWING));
        fire(new EntityDamageByEntityEvent(new Arrow(world, staff), alice, DamageCause.PROJECTILE));
        assertEquals(new PotionEffect(PotionEffectType.GLOWING, 5, 255), alice.getPotionEffect(PotionEffectType.GLOWING));
    }

    @Test
    void aTotemRestoresTheEffectsOneTickLater() {
        Player alice = server.join("Alice");
        // The resurrect event itself sets no effects; they are given one scheduler tick later.
        fire(new EntityResurrectEvent(alice));
        assertNull(alice.getPotionEffect(PotionEffectType.INVISIBILITY));
        server.tick(1);
        assertNotNull(alice.getPotionEffect(PotionEffectType.INVISIBILITY));
        assertNotNull(alice.getPotionEffect(PotionEffectType.SATURATION));
    }

    @Test
    void onlyStaffBreakBlocks() {
        BlockBreakEvent byPlayer = new BlockBreakEvent(server.join("Alice")), byStaff = new BlockBreakEvent(staff);
        fire(byPlayer);
        fire(byStaff);
        // Only the non-staff break is cancelled.
        assertEquals(List.of(true, false), List.of(byPlayer.isCancelled(), byStaff.isCancelled()));
    }

    @Test
    void placeholdersOfAPlayer() {
        Player[] players = start("Alice", "Bob", "Carol");
        shoot(players[0], players[1]);
        server.tick(20);
        // After Alice kills Bob and 20 ticks pass: her 1 kill, 2 alive, round 1 and 1 second,
        // while a name the expansion does not know gives Unknown.
        assertEquals("1 2 1 1 Unknown", PlaceholderAPI.setPlaceholders(players[0], "%cyb_kills% %cyb_alive% %cyb_round% %cyb_time% %cyb_other%"));
        // An OfflinePlayer whose getPlayer is null gets the text null for kills rather than the
        // placeholder back.
        assertEquals("null", PlaceholderAPI.setPlaceholders(() -> null, "%cyb_kills%"));
    }
}
