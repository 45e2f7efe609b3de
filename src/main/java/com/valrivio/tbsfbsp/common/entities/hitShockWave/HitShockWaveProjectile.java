/*
 * One node of the wave front, moving in a straight line while following the terrain up or down one
 * block. On each tick where m_5776_ is false, it steps down onto a lower floor unless the wave
 * already lifted that floor, steps up over a solid block if the space above is free, and asks
 * parentWave.hitBlock to lift the block now under it. A drop of two blocks, a wall two blocks
 * high, or a refused block flags the node for deletion. After moving, a node farther than 1.5
 * blocks from its right neighbor has that neighbor insert a new node between them, so the front
 * stays dense as it widens. Deletion goes through the synced DATA_SHOULD_DELETE flag, which makes
 * discardWithStyle unlink the node from its neighbors and its parent's list.
 */
package com.valrivio.tbsfbsp.common.entities.hitShockWave;

import com.valrivio.tbsfbsp.init.EntityInit;
import com.valrivio.tbsfbsp.util.DirectionHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class HitShockWaveProjectile extends Projectile {
    /**
     * Set on the side where m_5776_ is false and read at the start of every tick, so each side
     * runs discardWithStyle.
     */
    public static final EntityDataAccessor<Boolean> DATA_SHOULD_DELETE;

    /**
     * Gap, in blocks, above which a new node is inserted toward the right neighbor.
     */
    private static final double MAX_DIST_TO_NEIGHBOR = 1.5;

    private boolean isEdge = false;
    private HitShockWave center = null;
    private HitShockWaveProjectile rightNeighbor = null;
    private HitShockWaveProjectile leftNeighbor = null;

    /**
     * Null when built by the EntityType constructor; such a node flags itself for deletion on its
     * first tick where m_5776_ is false.
     */
    private HitShockWave parentWave = null;

    public HitShockWaveProjectile(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20088_().m_135372_(DATA_SHOULD_DELETE, false);
    }

    public HitShockWaveProjectile(Level pLevel, HitShockWave parentWave) {
        super(EntityInit.HIT_SHOCK_WAVE_PROJECTILE.get(), pLevel);
        this.parentWave = parentWave;
        this.m_20088_().m_135372_(DATA_SHOULD_DELETE, false);
    }

    protected void setLeftNeighbor(HitShockWaveProjectile newLeft) {
        this.leftNeighbor = newLeft;
    }

    protected void setRightNeighbor(HitShockWaveProjectile newRight) {
        this.rightNeighbor = newRight;
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Checked before the m_5776_ test, so the discard happens on both sides as soon as the
        // flag arrives.
        if (this.m_20088_().m_135370_(DATA_SHOULD_DELETE)) {
            discardWithStyle();
        }
        if (!this.m_9236_().m_5776_()) {
            // Stops the rest of the tick for a node already removed by the discard above.
            if (this.m_213877_())
                return;


            if (this.parentWave == null) {
                this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
                return;
            }

            Vec3 velocity = this.m_20184_();
            BlockPos pos = this.m_20183_();


            BlockPos belowPos = pos.m_7495_();

            BlockState state = this.m_9236_().m_8055_(pos);
            BlockState stateBelow = this.m_9236_().m_8055_(belowPos);


            // The hasHit check keeps a node from dropping into the hole left by a block the wave
            // itself lifted.
            if (stateBelow.m_60795_() && !this.parentWave.hasHit(belowPos)) {
                // A gap two blocks deep ends the node, so it descends at most one block per tick.
                if (this.m_9236_().m_8055_(belowPos.m_7495_()).m_60795_()) {
                    this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
                    return;
                }
                this.m_20219_(belowPos.m_252807_());
            }
            // A block counts as an obstacle only if it is not m_60795_ and its m_60812_ shape is
            // not empty. The same test one block higher decides between climbing one block and
            // deletion.
            if (!state.m_60795_() && !state.m_60812_(this.m_9236_(), pos).m_83281_()) {
                if (!this.m_9236_().m_8055_(pos.m_7494_()).m_60795_() && !this.m_9236_().m_8055_(pos.m_7494_()).m_60812_(this.m_9236_(), pos.m_7494_()).m_83281_()) {
                    this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
                    return;
                }
                this.m_20219_(pos.m_7494_().m_252807_());
            }

            // Read again after any step, so the lifted block is the one under the new position.
            belowPos = this.m_20183_().m_7495_();
            stateBelow = this.m_9236_().m_8055_(belowPos);
            if (!this.parentWave.hitBlock(this.m_9236_(), belowPos, stateBelow)) {
                this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
                return;
            }

            velocity = this.m_20184_();
            double deltaX = velocity.f_82479_;
            double deltaY = velocity.f_82480_;
            double deltaZ = velocity.f_82481_;

            // The position is advanced here by the current velocity, and that velocity is set back
            // unchanged. With velocity (1,0,0), a node at (10.5,64,3.5) moves to (11.5,64,3.5).
            double newX = this.m_20185_() + deltaX;
            double newY = this.m_20186_() + deltaY;
            double newZ = this.m_20189_() + deltaZ;

            this.m_20256_(velocity);
            this.m_6034_(newX, newY, newZ);

            this.m_20101_();

            if (rightNeighbor != null && distToRightNeighbor() > MAX_DIST_TO_NEIGHBOR) {
                // The returned node becomes the new right neighbor; if no insertion happened, the
                // old neighbor is returned and the link is unchanged.
                setRightNeighbor(rightNeighbor.insertFromLeft(this));
            }
        }
    }

    private double distToRightNeighbor() {
        if (rightNeighbor != null) {
            return rightNeighbor.m_20182_().m_82554_(this.m_20182_());
        }
        // Zero when there is no neighbor, so no insertion is attempted.
        return 0;
    }

    private HitShockWaveProjectile insertFromLeft(HitShockWaveProjectile old) {
        if (this.m_9236_().m_5776_()) {
            return this;
        }
        // Inserts only if the caller is still this node's left neighbor; otherwise this node is
        // returned and nothing is spawned.
        if (leftNeighbor == null || !leftNeighbor.equals(old)) {
            return this;
        }
        this.leftNeighbor = new HitShockWaveProjectile(this.m_9236_(), this.parentWave);
        parentWave.addChild(leftNeighbor);
        // Place the new projectile halfway between the old left neighbor and this one
        this.leftNeighbor.m_20219_(old.m_20182_().m_82549_((this.m_20182_().m_82549_(old.m_20182_().m_82490_(-1))).m_82490_(0.5)));
        double angleBetween = DirectionHelper.getAngleBetweenVec3dInXZPlane(this.m_20184_(), old.m_20184_());
        // The new node takes this node's velocity, rotated by half the angle DirectionHelper
        // reports between the two velocities.
        this.leftNeighbor.m_20256_(DirectionHelper.rotateVec3dInXZPlane(this.m_20184_(), angleBetween * 0.5));

        this.m_9236_().m_7967_(this.leftNeighbor);
        // Links the new node as old ← new → this; the old node's right link is updated by the
        // caller.
        leftNeighbor.setLeftNeighbor(old);
        leftNeighbor.setRightNeighbor(this);

        return leftNeighbor;
    }

    public void discardWithStyle() {
        // Clears the links on both sides, so no neighbor later measures its distance to, or
        // inserts next to, a discarded node.
        if (this.rightNeighbor != null) {
            this.rightNeighbor.setLeftNeighbor(null);
            this.setRightNeighbor(null);
        }
        if (this.leftNeighbor != null) {
            this.leftNeighbor.setRightNeighbor(null);
            this.setLeftNeighbor(null);
        }

        if (this.parentWave != null) {
            this.parentWave.removeChild(this);
        }

        this.m_146870_();
    }

    static {
        // Registered once for the class; both constructors give the flag a starting value of
        // false.
        DATA_SHOULD_DELETE = SynchedEntityData.m_135353_(HitShockWaveProjectile.class, EntityDataSerializers.f_135035_);
    }
}
