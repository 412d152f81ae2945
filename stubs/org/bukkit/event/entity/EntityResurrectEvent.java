// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityResurrectEvent extends Event {
    private final Entity entity;

    public EntityResurrectEvent(Entity entity) { this.entity = entity; }

    /**
     * Bukkit returns LivingEntity here, not Entity.
     */
    public Entity getEntity() { return entity; }
}
