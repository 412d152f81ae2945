// Bukkit API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    public final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /**
     * Records the particle count times and ignores the location.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
        for (int i = 0; i < count; i++) particles.add(particle);
    }

    public WorldBorder getWorldBorder() { return border; }
}
