/*
 * Spawns a shock wave as a spreading chain of HitShockWaveProjectile children and lifts the blocks
 * they pass over. On its first tick where m_5776_ is false, it spawns two children at its own
 * position, moving along the left and right border vectors scaled by waveSpeed, and records them
 * in projectiles. Children call hitBlock for the block under them, and hasHit for positions
 * already lifted. Each lifted block becomes a FallingBlockEntity, and nearby living entities are
 * pushed up and damaged. When the life counter runs out, every recorded child gets
 * DATA_SHOULD_DELETE set, and the wave removes itself with m_146870_.
 */
package com.valrivio.tbsfbsp.common.entities.hitShockWave;

import com.valrivio.tbsfbsp.init.EntityInit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class HitShockWave extends Entity {
    /**
     * Guards the one-time spawn of the first two children, so the pair is created once per wave.
     */
    private boolean started = false;
    private Vec3 leftBorderVec = new Vec3(1, 0, 0);
    private Vec3 rightBorderVec = new Vec3(-1, 0, 0);
    private boolean angleLimited = true;
    private double waveSpeed = 1;
    private int waveLifeTime = 50;
    private int currentLifeTime = 0;
    private int damage = 1;
    /**
     * The constructor without an owner sets this to the wave itself, so no living entity is
     * excluded from damage on that path.
     */
    private final Entity owner;

    private Collection<HitShockWaveProjectile> projectiles = new ArrayList<>();

    private HashMap<BlockPos, Boolean> hitBlocks = new HashMap<>();

    public HitShockWave(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.owner = this;
    }

    public HitShockWave(Entity owner, Level pLevel, Vec3 leftBorderVec, Vec3 rightBorderVec, double waveSpeed, int waveLifeTime, boolean angleLimited) {
        super(EntityInit.HIT_SHOCK_WAVE.get(), pLevel);
        this.leftBorderVec = leftBorderVec;
        this.rightBorderVec = rightBorderVec;
        this.waveSpeed = waveSpeed;
        this.angleLimited = angleLimited;
        this.waveLifeTime = waveLifeTime;
        this.owner = owner;
    }


    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {

    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {

    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().m_5776_()) {
            // With waveLifeTime 50 the counter goes from 0 to 49 over the first 49 ticks, and the
            // 50th tick takes this branch and removes the wave.
            if (currentLifeTime >= (waveLifeTime - 1)) {
                for (HitShockWaveProjectile projectile : projectiles) {
                    // Only the flag is set here; each child discards itself and calls removeChild
                    // in its own tick, so projectiles is not changed while this loop runs.
                    projectile.m_20088_().m_135381_(HitShockWaveProjectile.DATA_SHOULD_DELETE, true);
                }
                this.m_146870_();
                return;
            }
            currentLifeTime++;

            if (!started) {

                HitShockWaveProjectile leftProjectile = new HitShockWaveProjectile(this.m_9236_(), this);
                leftProjectile.m_20219_(this.m_20182_());

                HitShockWaveProjectile rightProjectile = new HitShockWaveProjectile(this.m_9236_(), this);
                rightProjectile.m_20219_(this.m_20182_());

                // Links the pair left to right. Without an angle limit, each is also the other's
                // opposite neighbor, forming a ring, so the right child also fills the gap on the
                // far side of the wave.
                leftProjectile.setRightNeighbor(rightProjectile);
                rightProjectile.setLeftNeighbor(leftProjectile);

                if(!angleLimited) {
                    leftProjectile.setLeftNeighbor(rightProjectile);
                    rightProjectile.setRightNeighbor(leftProjectile);
                }

                // With the defaults, the children move along (1,0,0) and (-1,0,0) at waveSpeed
                // blocks per tick.
                leftProjectile.m_20256_(leftBorderVec.m_82490_(waveSpeed));
                rightProjectile.m_20256_(rightBorderVec.m_82490_(waveSpeed));

                this.addChild(leftProjectile);
                this.addChild(rightProjectile);

                this.m_9236_().m_7967_(leftProjectile);
                this.m_9236_().m_7967_(rightProjectile);

                started = true;
            }
        }

        super.m_8119_();
    }

    public void addChild(HitShockWaveProjectile projectile) {
        projectiles.add(projectile);
    }

    public void removeChild(HitShockWaveProjectile projectile) {
        projectiles.remove(projectile);
    }

    public boolean hitBlock(Level level, BlockPos pos, BlockState state) {
        if (!level.m_5776_()) {
            // False makes the calling projectile flag itself for deletion, so the wave stops at
            // these blocks.
            if (state.m_60734_().equals(Blocks.f_50752_) || state.m_278721_())
                return false;
            // Each position is lifted at most once; later calls for the same position return true
            // and do nothing, which lets overlapping children share a block.
            if (!hitBlocks.containsKey(pos)) {
                hitBlocks.put(pos, true);
                FallingBlockEntity fallingBlock = new FallingBlockEntity(EntityType.f_20450_, this.m_9236_());
                fallingBlock.f_31946_ = state;
                // The position is set to the default state of Blocks.f_50016_ before the falling
                // copy is spawned with the old state.
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                fallingBlock.m_20219_(pos.m_252807_());
                fallingBlock.m_20256_(new Vec3(0, 0.05, 0));
                this.m_9236_().m_7967_(fallingBlock);
                // The search box is the lifted block's box raised half a block. Only entities where
                // m_20096_ is true are pushed and damaged.
                Collection<Entity> entities = level.m_6249_(this, fallingBlock.m_20191_().m_82386_(0, 0.5, 0), (e) -> {
                    return true;
                });

                // Only LivingEntity instances count, so items and other falling blocks in the box
                // are left alone.
                for (Entity e : entities) {
                    if (e instanceof LivingEntity le) {
                        if (le.m_20096_() && !le.equals(owner)) {
                            le.m_246865_(new Vec3(0, 0.5, 0));
                            le.m_6469_(this.m_269291_().m_269264_(), this.damage);
                        }
                    }
                }
            }
        }
        // True is also returned when m_5776_ is true or the block was already hit, so the
        // projectile keeps going.
        return true;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * Positions never lifted report false; recorded positions are always stored with true.
     */
    public boolean hasHit(BlockPos belowPos) {
        if (hitBlocks.containsKey(belowPos))
            return hitBlocks.get(belowPos);
        return false;
    }
}
