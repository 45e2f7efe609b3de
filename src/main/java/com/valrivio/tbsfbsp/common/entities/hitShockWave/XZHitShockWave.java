/*
 * Drives a flat shock wave that, on its first server-side m_8119_ call, spawns two
 * XZHitShockWaveProjectile children at its own position moving along leftBorderVec and
 * rightBorderVec times waveSpeed. Each projectile calls hitBlock for the block under it, and
 * hitBlocks makes sure each position is handled only once. Handling a position spawns a
 * FakeFallingBlockEntity copy and pushes and damages grounded living entities above it, except
 * owner. projectiles tracks every child so that, when waveLifeTime runs out, each one gets
 * DATA_SHOULD_DELETE before the wave calls m_146870_. m_7378_ and m_7380_ have empty bodies, so no
 * field passes through a CompoundTag.
 */
package com.valrivio.tbsfbsp.common.entities.hitShockWave;

import com.valrivio.tbsfbsp.init.EntityInit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class XZHitShockWave extends Entity {
	private boolean started = false;
	/**
	 * Starting directions of the first two projectiles, before scaling by waveSpeed; defaults are
	 * (1,0,0) and (-1,0,0).
	 */
	private Vec3 leftBorderVec;
	private Vec3 rightBorderVec;
	private boolean angleLimited;
	private double waveSpeed;
	private int waveLifeTime;
	private int currentLifeTime;
	private int damage;
	/**
	 * Excluded from damage in hitBlock; the EntityType constructor sets it to the wave itself.
	 */
	private final Entity owner;
	private DamageSource damageSource;
	/**
	 * Holds every projectile passed to addChild, including ones inserted later, until
	 * discardWithStyle calls removeChild.
	 */
	private Collection<XZHitShockWaveProjectile> projectiles;
	/**
	 * Values are only ever put as true, so presence alone marks a handled position; entries are
	 * never removed.
	 */
	private HashMap<BlockPos, Boolean> hitBlocks;
	
	public XZHitShockWave(EntityType<?> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		this.leftBorderVec = new Vec3(1d,0d,0d);
		this.rightBorderVec = new Vec3(-1d,0d,0d);
		this.angleLimited = true;
		this.waveSpeed = 1;
		this.waveLifeTime = 50;
		this.currentLifeTime = 0;
		this.damage = 1;
		this.owner = this;
		this.damageSource = m_269291_().m_269264_();
		this.projectiles = new ArrayList<XZHitShockWaveProjectile>();
		this.hitBlocks = new HashMap<>();
	}
	
	public XZHitShockWave(Entity owner, Level pLevel, Vec3 leftBorderVec, Vec3 rightBorderVec, double waveSpeed, int waveLifeTime, boolean angleLimited) {
		super(EntityInit.HIT_SHOCK_WAVE.get(), pLevel);
		this.currentLifeTime = 0;
		this.damage = 1;
		this.projectiles = new ArrayList<XZHitShockWaveProjectile>();
		this.hitBlocks = new HashMap<>();
		this.leftBorderVec = leftBorderVec;
		this.rightBorderVec = rightBorderVec;
		this.waveSpeed = waveSpeed;
		this.angleLimited = angleLimited;
		this.waveLifeTime = waveLifeTime;
		this.owner = owner;
		this.damageSource = m_269291_().m_269264_();
	}
	
	public XZHitShockWave(Entity owner, Level pLevel, DamageSource damageSource, Vec3 leftBorderVec, Vec3 rightBorderVec, double waveSpeed, int waveLifeTime, boolean angleLimited) {
		super(EntityInit.HIT_SHOCK_WAVE.get(), pLevel);
		this.currentLifeTime = 0;
		this.damage = 1;
		this.projectiles = new ArrayList<XZHitShockWaveProjectile>();
		this.hitBlocks = new HashMap<>();
		this.leftBorderVec = leftBorderVec;
		this.rightBorderVec = rightBorderVec;
		this.waveSpeed = waveSpeed;
		this.angleLimited = angleLimited;
		this.waveLifeTime = waveLifeTime;
		this.owner = owner;
		this.damageSource = damageSource;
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

    public void m_8119_() {
    	
    	
    	if (!this.m_9236_().m_5776_()){
    		// With waveLifeTime 50, calls that see 0 through 48 advance the count, and the 50th
    		// call, seeing 49, ends the wave.
    		if(this.currentLifeTime >= this.waveLifeTime-1) {
    			for(XZHitShockWaveProjectile p : projectiles) {
        			// Flagging rather than calling discardWithStyle here matters, since that
        			// method calls removeChild and would change projectiles during this loop.
        			p.m_20088_().m_135381_(XZHitShockWaveProjectile.DATA_SHOULD_DELETE, true);
    			}
    			    				
    			this.m_146870_();
    			// Returning skips super.m_8119_ on the final call.
    			return;
    		}
    		currentLifeTime++;
    		// started keeps the spawn to the first call that gets past the lifetime check.
    		if(!started) {
				XZHitShockWaveProjectile leftProjectile = new XZHitShockWaveProjectile(this.m_9236_(), this);
				leftProjectile.m_20219_(this.m_20182_());
				XZHitShockWaveProjectile rightProjectile = new XZHitShockWaveProjectile(this.m_9236_(), this);
				rightProjectile.m_20219_(this.m_20182_());
				leftProjectile.setRightNeighbor(rightProjectile);
				rightProjectile.setLeftNeighbor(leftProjectile);
				// Linking both ways makes a ring, so gaps open and get filled on both sides. An
				// angle-limited wave stays an open chain from leftProjectile to rightProjectile.
				if(!angleLimited) {
					leftProjectile.setLeftNeighbor(rightProjectile);
					rightProjectile.setRightNeighbor(leftProjectile);
				}
				// Velocity is the border vector scaled, so (1,0,0) with waveSpeed 1.5 gives
				// (1.5,0,0).
				leftProjectile.m_20256_(leftBorderVec.m_82490_(waveSpeed));
				rightProjectile.m_20256_(rightBorderVec.m_82490_(waveSpeed));
				addChild(leftProjectile);
				addChild(rightProjectile);
				this.m_9236_().m_7967_(leftProjectile);
				this.m_9236_().m_7967_(rightProjectile);
				started = true;
			}
    	} 
    	super.m_8119_();
    }
    
    public void addChild(XZHitShockWaveProjectile p) {
    	projectiles.add(p);
    }
    
    public void removeChild(XZHitShockWaveProjectile p) {
    	projectiles.remove(p);
    }
    
    public boolean hitBlock(Level level, BlockPos pos, BlockState state) {
    	if(!level.m_5776_()) {
    		if(state.m_60734_().equals(Blocks.f_50752_) || state.m_278721_()) return false;
    		if(!hitBlocks.containsKey(pos)) {
    			hitBlocks.put(pos, true);
    			// Lifetime 2 means the copy lasts three grounded calls.
    			FallingBlockEntity fallingBlock = new FakeFallingBlockEntity(EntityInit.FAKE_FALLING_BLOCK.get(), m_9236_(), 2, new Vec3(0f, -1f, 0f), null);
    			fallingBlock.f_31946_ = state;
    			// Starts 0.01 above the center from m_252807_ with an upward motion of 0.05.
    			fallingBlock.m_20219_(pos.m_252807_().m_82549_(new Vec3(0d, 0.01d, 0d)));
    			fallingBlock.m_20256_(new Vec3(0d, 0.05d, 0d)); 
    			this.m_9236_().m_7967_(fallingBlock);
    			// The predicate accepts everything and the loop filters; the search box is the
    			// copy's box moved up 0.5.
    			Collection<Entity> entities = level.m_6249_(this, fallingBlock.m_20191_().m_82386_(0.0, 0.5, 0.0), (entity) -> {
    				return true;
    			});
    			for(Entity e : entities) {
    				if(e instanceof LivingEntity livingEntity) {
    					// Since a position is handled once, an entity takes at most one hit per
    					// position but can take hits from several neighbouring positions.
    					if(livingEntity.m_20096_() && !livingEntity.equals(owner)) {
    						livingEntity.m_246865_(new Vec3(0, 0.5f, 0));
    						livingEntity.m_6469_(damageSource, this.damage);
    					}
    				}
    			}
    		}
    	}
    	return true;
    }

	public void setDamage(int damage) {
		this.damage = damage;
	}

	/**
	 * Unseen positions give false.
	 */
	public boolean hasHit(BlockPos belowPos) {
		if(hitBlocks.containsKey(belowPos)) return hitBlocks.get(belowPos);
		return false;
	}
    
}
