// Stand-in for Minecraft's Entity (the game is not served here): position, velocity, a box from
// its type's size, synched data, and a move that lands on the first solid block below.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean removed;
    /** No physics: moves straight through blocks. */
    public boolean f_19794_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /** The box of the type's size, standing on the position. */
    public AABB m_20191_() {
        double w = type.getWidth() / 2;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.getHeight(), m_20189_() + w);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        this.deltaMovement = v;
    }

    public void m_246865_(Vec3 v) {
        m_20256_(deltaMovement.m_82549_(v));
    }

    public void m_20219_(Vec3 v) {
        this.position = v;
    }

    public void m_6034_(double x, double y, double z) {
        m_20219_(new Vec3(x, y, z));
    }

    /** Moves by v; a downward move stops on top of the first block with collision below the feet. */
    public void m_6478_(MoverType type, Vec3 v) {
        Vec3 target = position.m_82549_(v);
        onGround = false;
        if (v.f_82480_ <= 0) {
            for (int y = (int) Math.floor(m_20186_() + 1.0E-7) - 1; y + 1 >= target.f_82480_ && y >= level.m_141937_(); y--) {
                BlockPos below = BlockPos.m_274561_(target.f_82479_, y, target.f_82481_);
                if (!level.m_8055_(below).m_60812_(level, below).m_83281_()) {
                    target = new Vec3(target.f_82479_, y + 1, target.f_82481_);
                    deltaMovement = deltaMovement.m_82542_(1, 0, 1);
                    onGround = true;
                    break;
                }
            }
        }
        position = target;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_20101_() {
    }

    public boolean m_20068_() {
        return false;
    }

    public void m_146870_() {
        this.removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public SynchedEntityData m_20088_() {
        return entityData;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_8119_() {
    }
}
