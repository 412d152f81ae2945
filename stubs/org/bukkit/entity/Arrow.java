// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.World;

public class Arrow extends Entity {
    private final Entity shooter;
    private boolean inBlock;

    public Arrow(World world, Entity shooter) {
        super(world);
        this.shooter = shooter;
    }

    public Entity getShooter() { return shooter; }

    public boolean isInBlock() { return inBlock; }

    public void land() { inBlock = true; }
}
