/*
 * Fixed-parameter ImpactSimulatedProjectile that passes 0.5, 10, 0.01, 0, 1, 1 and null to the
 * parent constructor; its m_8097_ override is empty, so the inherited version is not called from
 * it.
 */
package com.valrivio.tbsfbsp.common.entities.examples;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class exampleProjectileH0_5M10_0B0_01 extends ImpactSimulatedProjectile {
    public exampleProjectileH0_5M10_0B0_01(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0.5, 10, 0.01, 0, 1, 1, null);
    }

    protected void m_8097_() {

    }
}
