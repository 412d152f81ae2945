/*
 * Turns combat events into eliminations and keeps the game's status effects in place. When a
 * player dies during a game while still listed alive, the last damage cause picks the elimination
 * passed to killPlayer: an arrow shot by a player credits that shooter with a kill, a world border
 * death passes "wb", and anything else passes "uk". Totem revivals get invisibility and saturation
 * back, arrow hits make the target glow briefly, and block breaking by non-staff players is
 * cancelled.
 */
package in.selnovik.crossYourBows;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DamageListener implements Listener {
    @EventHandler
    public void onTotemPop(EntityResurrectEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Delayed one tick because a totem clears the player's effects after this event;
            // effects added during the event would be wiped.
            Bukkit.getScheduler().runTaskLater(CrossYourBows.instance, () -> {
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 255));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, Integer.MAX_VALUE, 255));
            }, 1L);
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Arrow) {
            if (event.getEntity() instanceof Player player) {
                // Lasts 5 ticks, so the target glows for about a quarter of a second after each
                // arrow hit.
                player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 5, 255));
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Ignores deaths outside a game and deaths of anyone not listed alive, such as staff or
        // late joiners.
        if (!CrossYourBows.isStarted || !CrossYourBows.alivePlayers.contains(player)) return;

        EntityDamageEvent damageEvent = player.getLastDamageCause();
        // Deaths by the world border are handed on as "wb", other deaths besides arrow kills as "uk".
        if (damageEvent != null && damageEvent.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
            if (damageEvent instanceof EntityDamageByEntityEvent byEntity && byEntity.getDamager() instanceof Arrow arrow) {
                if (arrow.getShooter() instanceof Player killer) {
                    // getOrDefault gives a shooter with no entry a count of 1, and the count is
                    // raised before killPlayer so its broadcast shows the new total.
                    CrossYourBows.kills.put(killer, CrossYourBows.kills.getOrDefault(killer, 0) + 1);
                    // The empty string selects killPlayer's default branch, which reports a kill
                    // by this player.
                    CrossYourBows.killPlayer(killer, player, "");
                } else {
                    // An arrow shot by something that is not a player, such as a dispenser or a
                    // skeleton, counts as an unknown cause.
                    CrossYourBows.killPlayer(null, player, "uk");
                }
            } else {
                // Projectile damage that did not come from an arrow.
                CrossYourBows.killPlayer(null, player, "uk");
            }
        } else if (damageEvent != null && damageEvent.getCause() == EntityDamageEvent.DamageCause.WORLD_BORDER) {
            CrossYourBows.killPlayer(null, player, "wb");
        } else {
            CrossYourBows.killPlayer(null, player, "uk");
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if(event.getPlayer().hasPermission("selnovik.event.staff")) return;
        event.setCancelled(true);
    }
}
