/*
 * Fixed-parameter ImpactSimulatedProjectile that passes 0.9, 10, 0.001, 0, 1, 1 and null to the
 * parent constructor; it differs from exampleProjectileH0_9M10_0B1 only in the third constant, and
 * its empty m_8097_ skips the inherited one.
 */
package com.valrivio.tbsfbsp.common.entities.examples;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class exampleProjectileH0_9M10_0B0_001 extends ImpactSimulatedProjectile {
    public exampleProjectileH0_9M10_0B0_001(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0.9, 10, 0.001, 0, 1, 1, null);
    }

    protected void m_8097_() {

    }

}
