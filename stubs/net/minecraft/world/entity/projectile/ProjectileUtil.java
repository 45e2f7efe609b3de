// Stand-in for Minecraft's ProjectileUtil (the game is not served here).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The nearest entity in the box, other than the projectile, whose box the segment from-to crosses, or null. */
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        Entity nearest = null;
        double nearestShare = Double.MAX_VALUE;
        for (Entity e : level.m_6249_(projectile, box, filter)) {
            double share = e.m_20191_().enterShare(from, to);
            if (share >= 0 && share < nearestShare) {
                nearest = e;
                nearestShare = share;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest);
    }
}
