/*
 * Runs the whole game as static state shared by the listeners, the placeholder expansion and the
 * timers. onEnable wires the listeners, the expansion, two per-tick tasks and the startgame
 * command. startGame marks each non-staff online player alive, equips them and starts the round
 * timer. Each elimination passes through killPlayer, which calls stopGame once fewer than two
 * players remain alive.
 */
package in.selnovik.crossYourBows;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CrossYourBows extends JavaPlugin implements Listener {
    /**
     * Kill count per player; startGame sets each participant to 0 and DamageListener adds one for
     * each arrow kill.
     */
    public static HashMap<Player, Integer> kills = new HashMap<>();
    /**
     * killPlayer appends each eliminated player in the order they fall.
     */
    public static ArrayList<Player> winners = new ArrayList<>();
    /**
     * Read by every listener to switch between lobby and in-game behaviour; set by startGame and
     * cleared by stopGame.
     */
    public static boolean isStarted = false;
    /**
     * 0 means no round has begun; RoundTracker raises it one step per run, up to 4.
     */
    public static int round = 0;

    /**
     * Overwritten with the number of participants when startGame finishes; 140 holds only until
     * then.
     */
    public static int maxPlayers = 140;
    /**
     * Seconds of play, counted by TimeTracker.
     */
    public static int gameTime = 0;
    /**
     * Participants not yet eliminated; killPlayer removes from it, and the game ends when it drops
     * below two.
     */
    public static ArrayList<Player> alivePlayers = new ArrayList<>();
    /**
     * Set in onEnable so static code such as startGame and DamageListener can schedule tasks
     * against the plugin.
     */
    public static CrossYourBows instance;

    @Override
    public void onEnable() {
        instance = this;
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new ChatListener(), this);
        getServer().getPluginManager().registerEvents(new ConnectionListener(), this);
        getServer().getPluginManager().registerEvents(new DamageListener(), this);
        new PapiHook().register();

        // Both tasks start right away (delay 0) and repeat every tick (period 1).
        new ArrowCheckerTask().runTaskTimer(this, 0L, 1L);
        new TimeTracker().runTaskTimer(this, 0L, 1L);

        // Needs startgame declared in the plugin description; otherwise getPluginCommand returns
        // null and enabling fails here.
        getServer().getPluginCommand("startgame").setExecutor(new StartGame());
    }

    /**
     * On each tick, marks every arrow in every loaded world with one firework particle and removes
     * any arrow stuck in a block, so missed shots do not pile up.
     */
    public static class ArrowCheckerTask extends BukkitRunnable {
        @Override
        public void run() {
            for (World world : Bukkit.getServer().getWorlds()) {
                for (org.bukkit.entity.Entity entity : world.getEntities()) {
                    if (entity instanceof Arrow arrow) {
                        world.spawnParticle(Particle.FIREWORK, arrow.getLocation(), 1);
                        if (arrow.isInBlock()) {
                            arrow.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts only while a game runs with at least two players alive, so gameTime stops once one
     * player remains. On the 20th counted tick, ticks goes back to 0 and gameTime gains 1, so 1200
     * counted ticks add 60 seconds.
     */
    public static class TimeTracker extends BukkitRunnable {
        int ticks;

        @Override
        public void run() {
            if (!isStarted || alivePlayers.size() < 2) return;
            ticks = ticks + 1;
            if (ticks == 20) {
                ticks = 0;
                gameTime = gameTime + 1;
            }
        }
    }

    /**
     * startGame schedules this with no delay and a 1200-tick period (one minute at 20 ticks per
     * second). Round 1 therefore starts at once, and rounds 2, 3 and 4 follow one, two and three
     * minutes later. At each step the border shrinks: to 90 over 30 seconds, to 30 over 30
     * seconds, then to 1 over 60 seconds. Runs after round 4 change nothing.
     */
    public static class RoundTracker extends BukkitRunnable {
        @Override
        public void run() {
            // With fewer than two alive, the run returns without advancing the round or moving the
            // border.
            if (alivePlayers.size() < 2) return;
            if (round == 0) {
                round = 1;
                Bukkit.broadcastMessage("§8[§cCrossYourBows§8] §fThe first round has started!");
                // The bossbar value follows the round number; these commands only update a bossbar
                // with this id that must already exist.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status value 1");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status name {\"text\":\"Round 1\", \"color\":\"green\"}");
            } else if (round == 1) {
                round = 2;

                Bukkit.broadcastMessage("§8[§cCrossYourBows§8] §fThe second round has started!");
                // Requires a loaded world named Event_Spawn, since Bukkit.getWorld returns null
                // for an unknown name.
                Bukkit.getWorld("Event_Spawn").getWorldBorder().setSize(90, 30);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status value 2");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status name {\"text\":\"Round 2\", \"color\":\"yellow\"}");
            } else if (round == 2) {
                round = 3;
                Bukkit.broadcastMessage("§8[§cCrossYourBows§8] §fThe third round has started!");
                Bukkit.getWorld("Event_Spawn").getWorldBorder().setSize(30, 30);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status value 3");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status name {\"text\":\"Round 3\", \"color\":\"red\"}");
            } else if (round == 3) {
                round = 4;
                Bukkit.getWorld("Event_Spawn").getWorldBorder().setSize(1, 60);
                Bukkit.broadcastMessage("§8[§cCrossYourBows§8] §fThe fourth and final round has started!");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status value 4");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bossbar set minecraft:border_status name {\"text\":\"Round 4\", \"color\":\"dark_red\"}");

            }
        }
    }

    @Override
    public void onDisable() {
    }

    /**
     * isStarted is set before the loop, so the listeners already see a running game while players
     * are being equipped.
     */
    public static void startGame() {
        isStarted = true;
        Bukkit.getOnlinePlayers().forEach(player -> {
            if(player.hasPermission("selnovik.event.staff")) return;
            alivePlayers.add(player);
            kills.put(player, 0);
            // Selecting slot 0 first makes setItemInMainHand fill slot 0, leaving slot 4 for the
            // arrows.
            player.getInventory().setHeldItemSlot(0);
            player.getInventory().setItemInMainHand(new ItemStack(Material.CROSSBOW, 64));
            player.getInventory().setItemInOffHand(new ItemStack(Material.TOTEM_OF_UNDYING, 64));
            player.getInventory().setItem(4, new ItemStack(Material.ARROW, 64));
            player.setHealth(20);
            // A duration of Integer.MAX_VALUE ticks keeps these effects for the whole game;
            // DamageListener restores them after a totem pop.
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 255));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, Integer.MAX_VALUE, 255));
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), String.format("bossbar set minecraft:border_status players %s", player.getName()));
            player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1, 1);
            // Dispatched as the player, so both commands run with that player's permissions.
            Bukkit.dispatchCommand(player, "rtp");
            Bukkit.dispatchCommand(player, "crossyourbows apply machine_gun");
            player.sendMessage("§a§lSTART §8» §fThe Game has been started, Best of luck to all.");
            player.sendTitle("§a✔ §lEVENT START §a✔", "§fCross Your Bows event has been started!", 20, 40, 20);
        });
        // Counts only the non-staff players added in the loop above.
        maxPlayers = alivePlayers.size();
        new RoundTracker().runTaskTimer(instance, 0L, 1200L);
    }

    /**
     * Turns every online player, staff included, into a spectator, and announces the first
     * remaining entry of alivePlayers as the winner when the list is not empty.
     */
    public static void stopGame() {
        isStarted = false;
        Bukkit.getOnlinePlayers().forEach(player -> {
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
            player.sendMessage("§c§lSTOP §8» §fThe Game has been stopped.");
            player.sendTitle("§c\ufffd\ufffd §lEVENT STOP §c\ufffd\ufffd", "§fCross Your Bows event has been stopped!", 20, 40, 20);
            player.setGameMode(GameMode.SPECTATOR);
            if (!alivePlayers.isEmpty()) player.sendMessage(String.format("§8[§cCrossYourBows§8] §fThe last player %s has won!", alivePlayers.getFirst().getName()));
            player.sendMessage();
        });
    }

    // death: "wb" for the world border, "uk" for an unknown cause, anything else for a kill by another player
    public static void killPlayer(@Nullable Player killer, @NotNull Player killed, @NotNull String death) {
        killed.setGameMode(GameMode.SPECTATOR);
        // Only the broadcast and the titles depend on the cause; every branch then falls through
        // to the same removal and end check.
        switch (death) {
            case "wb" -> {
                Bukkit.broadcastMessage(String.format("§8[§cCrossYourBows§8] §f%s was killed by the world border!", killed.getName()));
                killed.sendTitle("§c☠", "§cYou got eliminated", 20, 40, 20);
            }
            case "uk" -> {
                Bukkit.broadcastMessage(String.format("§8[§cCrossYourBows§8] §f%s was killed unknowingly!", killed.getName()));
                killed.sendTitle("§c☠", "§cYou got eliminated", 20, 40, 20);
            }
            default -> {
                if (killer != null) {
                    // DamageListener raises the killer's count before calling here, so the total
                    // shown includes this kill.
                    Bukkit.broadcastMessage(String.format("§8[§cCrossYourBows§8] §f%s was killed by %s, %d kills total!", killed.getName(), killer.getName(), kills.get(killer)));
                    killer.sendTitle("§a\uD83D\uDDE1", String.format("§c You Killed %s", killed.getName()), 20, 40, 20);
                    killed.sendTitle("§c☠", String.format("You got eliminated by %s", killer.getName()), 20, 40, 20);
                } else {
                    Bukkit.broadcastMessage(String.format("§8[§cCrossYourBows§8] §f%s was killed by an unknown force!", killed.getName()));
                    killed.sendTitle("§c☠", "§cYou got eliminated by an unknown force", 20, 40, 20);
                }
            }
        }

        alivePlayers.remove(killed);
        winners.add(killed);

        // For example, with three alive one kill leaves two and play goes on; the next kill leaves
        // one, and stopGame names that player.
        if (alivePlayers.size() < 2) {
            winners.add(killer);
            stopGame();
        }
    }
}
