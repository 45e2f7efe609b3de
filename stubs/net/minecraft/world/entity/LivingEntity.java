// Stand-in for Minecraft's LivingEntity (the game is not served here): health taken by hurt,
// knockback, and a plain tick that falls under gravity and stands on the ground.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float m_21223_() {
        return health;
    }

    /** Takes amount from health; no amount heals. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (amount <= 0) {
            return false;
        }
        health -= amount;
        return true;
    }

    /** Pushes toward (-x, -z), away from (x, z), with the given strength. */
    public void m_147240_(double strength, double x, double z) {
        m_246865_(new Vec3(-x, 0, -z).m_82541_().m_82490_(strength));
    }

    @Override
    public void m_8119_() {
        m_20256_(m_20184_().m_82520_(0, -0.08, 0));
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.9));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
