/*
 * Runs a falling block whose m_8119_ adds 0.04 times gravityVector to its motion on each call,
 * moves, and scales motion by 0.98. On the server it counts grounded calls and calls m_146870_
 * once the count passes maxOnGroundTicks. The first grounded call passes the block from f_31946_
 * to the optional onLand callback. Two constructors take an EntityType and two fetch
 * EntityInit.FAKE_FALLING_BLOCK. The shorter form of each uses 20, (0, -1, 0) and no callback.
 */
package com.valrivio.tbsfbsp.common.entities.hitShockWave;

import com.valrivio.tbsfbsp.init.EntityInit;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class FakeFallingBlockEntity extends FallingBlockEntity {
	private int onGroundTicks = 0;
	/**
	 * onGroundTicks is raised before the > test, so a value of 2, as XZHitShockWave passes, ends
	 * the entity on its third grounded call.
	 */
	private final int maxOnGroundTicks;
	private final Vec3 gravityVector;

	private final Consumer<Block> onLand;
	/**
	 * Never reset, so onLand fires at most once even if the block leaves the ground and lands
	 * again.
	 */
	private boolean landed = false;
	
	public FakeFallingBlockEntity(EntityType<FakeFallingBlockEntity> pEntityType, Level pLevel, int maxOnGroundTicks, Vec3 gravityVector, @Nullable Consumer<Block> onLand) {
		super(pEntityType, pLevel);
		this.m_272001_();
		this.maxOnGroundTicks = maxOnGroundTicks;
		this.gravityVector = gravityVector;
		this.onLand = onLand;
	}
	
	public FakeFallingBlockEntity(EntityType<FakeFallingBlockEntity> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		this.m_272001_();
		this.maxOnGroundTicks = 20;
		this.gravityVector = new Vec3(0f, -1f, 0f);
		this.onLand = null;
	}

	public FakeFallingBlockEntity(Level pLevel, int maxOnGroundTicks, Vec3 gravityVector, @Nullable Consumer<Block> onLand) {
		super(EntityInit.FAKE_FALLING_BLOCK.get(), pLevel);
		this.m_272001_();
		this.maxOnGroundTicks = maxOnGroundTicks;
		this.gravityVector = gravityVector;
		this.onLand = onLand;
	}

	public FakeFallingBlockEntity(Level pLevel) {
		super(EntityInit.FAKE_FALLING_BLOCK.get(), pLevel);
		this.m_272001_();
		this.maxOnGroundTicks = 20;
		this.gravityVector = new Vec3(0f, -1f, 0f);
		this.onLand = null;
	}

   public void m_8119_() {
      // Read before the m_60795_ check so the callback receives this block.
      Block block = this.f_31946_.m_60734_();
      if (this.f_31946_.m_60795_()) {
         this.m_146870_();
      } else {
         ++this.f_31942_;
         if (!this.m_20068_()) {
            // Each tick adds 0.04 times gravityVector. With the default (0, -1, 0) this adds -0.04
            // to the vertical speed.
            this.m_20256_(this.m_20184_().m_82520_(0.04D * gravityVector.f_82479_, 0.04D * gravityVector.f_82480_, 0.04D * gravityVector.f_82481_));
         }

         this.m_6478_(MoverType.SELF, this.m_20184_());
         if (!this.m_9236_().f_46443_) {
            BlockPos blockpos = this.m_20183_();
            if (!this.m_20096_()) {
               // Ends the entity after more than 100 counted calls while outside m_141937_ to
               // m_151558_, or after more than 600 calls anywhere.
               if (!this.m_9236_().f_46443_ && (this.f_31942_ > 100 && (blockpos.m_123342_() <= this.m_9236_().m_141937_() || blockpos.m_123342_() > this.m_9236_().m_151558_()) || this.f_31942_ > 600)) {
                  this.m_146870_();
               }
            } else {
               if(!landed && this.onLand != null) this.onLand.accept(block);
               landed = true;
               // Horizontal motion keeps 70 percent and vertical motion flips and halves, so -0.2
               // becomes 0.1.
               this.m_20256_(this.m_20184_().m_82542_(0.7D, -0.5D, 0.7D));
               onGroundTicks++;
               if(onGroundTicks > maxOnGroundTicks) this.m_146870_();
            }
         }

         // Applied after both branches, so motion shrinks by 2 percent every call, grounded or
         // not.
         this.m_20256_(this.m_20184_().m_82490_(0.98D));
      }
   }
}
