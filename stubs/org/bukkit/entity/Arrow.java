// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.World;

public class Arrow extends Entity {
    private final Entity shooter;
    /** Set by the host when the arrow lands in a block. */
    public boolean inBlock;

    public Arrow(World world, Entity shooter) {
        super(world);
        this.shooter = shooter;
    }

    /**
     * Gives an Entity, where Bukkit's returns a ProjectileSource.
     */
    public Entity getShooter() { return shooter; }

    public boolean isInBlock() { return inBlock; }
}
