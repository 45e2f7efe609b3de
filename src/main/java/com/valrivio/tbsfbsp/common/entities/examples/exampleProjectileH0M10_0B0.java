/*
 * Fixed-parameter ImpactSimulatedProjectile that passes the constants 0, 10, 0, 0, 1, 1 and a null
 * final argument to the parent constructor; its empty m_8097_ replaces the inherited one without
 * calling super.
 */
package com.valrivio.tbsfbsp.common.entities.examples;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class exampleProjectileH0M10_0B0 extends ImpactSimulatedProjectile {
    public exampleProjectileH0M10_0B0(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0, 10, 0, 0, 1, 1, null);
    }

    protected void m_8097_() {

    }
}
