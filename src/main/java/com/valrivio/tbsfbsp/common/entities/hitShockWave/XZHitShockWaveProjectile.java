/*
 * Makes each projectile a node in a doubly linked chain under a parent XZHitShockWave; the chain
 * is a ring when the wave is not angle-limited. On the server, each m_8119_ call drops the node up
 * to two blocks or lifts it up to two blocks, asks the parent to handle the block beneath, and
 * then steps the position by the velocity. When the gap to the right neighbour exceeds 1.5, that
 * neighbour inserts a new node at the midpoint. Removal goes through the synched
 * DATA_SHOULD_DELETE flag, and discardWithStyle runs when the flag is read at the start of the
 * next call, on either side.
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

public class XZHitShockWaveProjectile extends Projectile {
	/**
	 * Set true by the parent wave or by this projectile when it cannot continue.
	 */
	public static final EntityDataAccessor<Boolean> DATA_SHOULD_DELETE = SynchedEntityData.m_135353_(XZHitShockWaveProjectile.class, EntityDataSerializers.f_135035_);
	private static final double MAX_DIST_TO_NEIGHBOR = 1.5d;
	private boolean isEdge = false;
	private XZHitShockWave center = null;
	private XZHitShockWaveProjectile rightNeighbor = null;
	private XZHitShockWaveProjectile leftNeighbor  = null;
	/**
	 * Null when built by the EntityType constructor; m_8119_ flags such projectiles for deletion.
	 */
	private XZHitShockWave parentWave = null;
	
	public XZHitShockWaveProjectile(EntityType<? extends Projectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		this.m_20088_().m_135372_(DATA_SHOULD_DELETE, false);
	}
	

	
	public XZHitShockWaveProjectile(Level pLevel, XZHitShockWave parentWave) {
		super(EntityInit.HIT_SHOCK_WAVE_PROJECTILE.get(), pLevel);
		this.parentWave = parentWave;
		this.m_20088_().m_135372_(DATA_SHOULD_DELETE, false);
	}

	
	protected void setLeftNeighbor(XZHitShockWaveProjectile newLeft) {
		this.leftNeighbor = newLeft;
	}
	
	protected void setRightNeighbor(XZHitShockWaveProjectile newRight) {
		this.rightNeighbor = newRight;
	}


	@Override
	protected void m_8097_() {
	}
	
    public void m_8119_() {
    	super.m_8119_();
    	if(this.m_20088_().m_135370_(DATA_SHOULD_DELETE)) this.discardWithStyle();
    	if (!this.m_9236_().m_5776_()){
    		if(this.m_213877_()) return;
    		if(this.parentWave == null) {
    			this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
    			return;
    		}
            Vec3 velocity = this.m_20184_();
            BlockPos pos = this.m_20183_();
            BlockPos belowPos = pos.m_7495_();
        	BlockState state = this.m_9236_().m_8055_(pos);
        	BlockState stateBelow = this.m_9236_().m_8055_(belowPos);
        	
        	// Blocks below the node: one open below with solid two below moves down one step (y 64
        	// to 63); three open levels flag deletion; otherwise it moves down two steps.
        	if(stateBelow.m_60795_() && !parentWave.hasHit(belowPos)) {
        		if(!this.m_9236_().m_8055_(belowPos.m_7495_()).m_60795_()) {
        			this.m_20219_(belowPos.m_252807_());
        		} else if (this.m_9236_().m_8055_(belowPos.m_7495_().m_7495_()).m_60795_()) {
        			this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
        			return;
        		} else {
					this.m_20219_(belowPos.m_7495_().m_252807_());
        		}
        	}
        	
        	// An occupied position counts as free when its shape is m_83281_; the node tries one,
        	// then two blocks up, and flags itself when all three are blocked.
        	if(state.m_60795_() || state.m_60812_(m_9236_(), pos).m_83281_()) {            		
        	} else if(this.m_9236_().m_8055_(pos.m_7494_()).m_60795_() || this.m_9236_().m_8055_(pos.m_7494_()).m_60812_(m_9236_(), pos.m_7494_()).m_83281_()) {
        		this.m_20219_(pos.m_7494_().m_252807_());
        	} else if(this.m_9236_().m_8055_(pos.m_7494_().m_7494_()).m_60795_() || this.m_9236_().m_8055_(pos.m_7494_().m_7494_()).m_60812_(m_9236_(), pos.m_7494_().m_7494_()).m_83281_()) {
        		this.m_20219_(pos.m_7494_().m_7494_().m_252807_());
        	} else {
    			this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
    			return;      			
        	}
        	// Read again after any step, so the lifted block is the one under the new position.
        	belowPos = this.m_20183_().m_7495_();
        	stateBelow = this.m_9236_().m_8055_(belowPos);
        	// Refused blocks end this projectile.
        	if(!parentWave.hitBlock(this.m_9236_(), belowPos, stateBelow)) {
    			this.m_20088_().m_135381_(DATA_SHOULD_DELETE, true);
    			return;
        	}
            // The velocity is read again and the position advanced by it directly through m_6034_,
            // after super.m_8119_ has run at the top.
            velocity = this.m_20184_();
            double deltaX = velocity.f_82479_;
            double deltaY = velocity.f_82480_;
            double deltaZ = velocity.f_82481_;
            double newX = this.m_20185_() + deltaX;
            double newY = this.m_20186_() + deltaY;
            double newZ = this.m_20189_() + deltaZ;
            this.m_20256_(velocity);
            this.m_6034_(newX, newY, newZ);
            this.m_20101_();
            
        	// Only the right gap is checked, so in an open chain the rightmost node, whose right
        	// link is null, checks nothing.
        	if(rightNeighbor != null) {
        		if(this.distToRightNeighbor() > MAX_DIST_TO_NEIGHBOR) {
        			// When no node is inserted, insertFromLeft returns rightNeighbor itself,
        			// leaving the link unchanged.
        			this.setRightNeighbor(rightNeighbor.insertFromLeft(this));
        		}
        	}
    	}
    	
    }
    
    private double distToRightNeighbor() {
    	if(rightNeighbor != null) {
    		return rightNeighbor.m_20182_().m_82554_(this.m_20182_());
    	}
    	// Zero never exceeds MAX_DIST_TO_NEIGHBOR, so an unlinked node never inserts.
    	return 0;
    }
    
    private XZHitShockWaveProjectile insertFromLeft(XZHitShockWaveProjectile old) {
    	// Inserts nothing on the client or when the left link does not point back to old,
    	// returning this so the caller keeps its link.
    	if(this.m_9236_().m_5776_() || leftNeighbor == null) return this;
    	if(!leftNeighbor.equals(old)) {
    		return this;
    	}
		leftNeighbor = new XZHitShockWaveProjectile(this.m_9236_(), parentWave);
		parentWave.addChild(leftNeighbor);
		Vec3 pos = this.m_20182_();
		Vec3 oldPos = old.m_20182_();
		// old + (this - old) * 0.5; old at (0,64,0) and this at (2,64,0) give (1,64,0).
		Vec3 midpoint = oldPos.m_82549_(pos.m_82549_(oldPos.m_82490_(-1)).m_82490_(0.5));
		leftNeighbor.m_20219_(midpoint);
		double angleBetween = DirectionHelper.getAngleBetweenVec3dInXZPlane(this.m_20184_(), old.m_20184_());
		// The new node takes this node's velocity turned by half the XZ angle that DirectionHelper
		// reports between the two velocities.
		leftNeighbor.m_20256_(DirectionHelper.rotateVec3dInXZPlane(m_20184_(), angleBetween*0.5));
		this.m_9236_().m_7967_(leftNeighbor);
		leftNeighbor.setLeftNeighbor(old);
		leftNeighbor.setRightNeighbor(this);
		return leftNeighbor;
	}
    
	public void discardWithStyle() {
		// Neighbours are not joined to each other, so the chain splits here and the left
		// neighbour, now without a right link, stops checking that gap.
		if(rightNeighbor != null) {
			rightNeighbor.setLeftNeighbor(null);
			this.setRightNeighbor(null);
		}
		if(leftNeighbor != null) {
			leftNeighbor.setRightNeighbor(null);
			this.setLeftNeighbor(null);
		}
		if(parentWave != null) {
			parentWave.removeChild(this);
		}
    	this.m_146870_();
	}


}
