// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender, OfflinePlayer {
    public final List<String> messages = new ArrayList<>();
    /** "title | subtitle" */
    public final List<String> titles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private EntityDamageEvent lastDamageCause;

    public Player(String name, Set<String> permissions) {
        super(null);
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Player getPlayer() { return this; }

    /**
     * Only the permissions given at join count; Bukkit also grants operators and permission
     * defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    @Override
    public void sendMessage(String... messages) { this.messages.addAll(List.of(messages)); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { titles.add(title + " | " + subtitle); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode mode) { gameMode = mode; }

    public double getHealth() { return health; }

    /**
     * Any value is stored; Bukkit throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }

    public boolean addPotionEffect(PotionEffect effect) { return effects.put(effect.type(), effect) == null; }

    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    public PlayerInventory getInventory() { return inventory; }

    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }

    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }

    /** As the client typing. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (!event.isCancelled()) Bukkit.dispatchCommand(this, text.substring(1));
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this);
            Bukkit.getServer().getPluginManager().callEvent(event);
            // Every online player receives the line; Bukkit uses the event's format and
            // recipients, which this event lacks.
            if (!event.isCancelled()) Bukkit.broadcastMessage("<" + name + "> " + text);
        }
    }
}
