/*
 * ImpactSimulatedProjectile preset built with the constants 0, 10, 0.01, 0, 1, 1 and
 * Tags.Blocks.GLASS as its final argument, where the other presets pass null; it is also the only
 * preset that overrides the three sound hooks.
 */
package com.valrivio.tbsfbsp.common.entities.examples;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;

public class exampleProjectileH0_0M10_0B0_01 extends ImpactSimulatedProjectile {
    public exampleProjectileH0_0M10_0B0_01(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0, 10, 0.01, 0, 1, 1, Tags.Blocks.GLASS);
    }

    /**
     * Empty override: the parent's m_8097_ is not called from here.
     */
    protected void m_8097_() {

    }

    /**
     * Each of the three hooks plays one fixed SoundEvents constant at the projectile's block
     * position with SoundSource.BLOCKS and the arguments 10.0F and 1.0F; the Block parameter is
     * never read, so the same sound plays whichever block is involved.
     */
    @Override
    protected void playCrackThroughSound(Block block) {
        this.m_9236_().m_245803_(this, BlockPos.m_274446_(this.m_20182_()), SoundEvents.f_12442_, SoundSource.BLOCKS, 10.0F, 1.0F);
    }

    @Override
    protected void playImpactSound(Block block) {
        this.m_9236_().m_245803_(this, BlockPos.m_274446_(this.m_20182_()), SoundEvents.f_11913_, SoundSource.BLOCKS, 10.0F, 1.0F);
    }

    @Override
    protected void playBlockSpraySound(Block block) {
        this.m_9236_().m_245803_(this, BlockPos.m_274446_(this.m_20182_()), SoundEvents.f_11994_, SoundSource.BLOCKS, 10.0F, 1.0F);
    }

}
