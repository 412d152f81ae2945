// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final World world;

    public Entity(World world) {
        this.world = world;
        // Players pass a null world, so they never appear in getEntities, unlike Bukkit.
        if (world != null) world.entities.add(this);
    }

    public Location getLocation() { return new Location(world); }

    public void remove() { world.entities.remove(this); }
}
