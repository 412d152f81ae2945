// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    public enum DamageCause { ENTITY_ATTACK, FALL, PROJECTILE, WORLD_BORDER }

    private final Entity entity;
    private final DamageCause cause;

    /**
     * No damage amount is kept, unlike Bukkit's getDamage.
     */
    public EntityDamageEvent(Entity damagee, DamageCause cause) {
        this.entity = damagee;
        this.cause = cause;
    }

    public Entity getEntity() { return entity; }

    public DamageCause getCause() { return cause; }
}
