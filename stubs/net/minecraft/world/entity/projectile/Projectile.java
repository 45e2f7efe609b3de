// Stand-in for Minecraft's Projectile (the game is not served here): hit dispatch only.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * Only entity hits are passed on here; Minecraft's Projectile also sends block hits to its
     * block-hit handler.
     */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected boolean m_5603_(Entity target) {
        return target instanceof LivingEntity;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
