// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
    private final ProjectileSource shooter;

    /**
     * Every projectile here reports ARROW as its type.
     */
    public Projectile(ProjectileSource shooter) { super(EntityType.ARROW); this.shooter = shooter; }

    public ProjectileSource getShooter() { return shooter; }
}
