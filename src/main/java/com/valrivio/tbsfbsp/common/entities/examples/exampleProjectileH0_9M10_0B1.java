/*
 * Fixed-parameter ImpactSimulatedProjectile that passes 0.9, 10, 1, 0, 1, 1 and null to the parent
 * constructor; its empty m_8097_ override replaces the inherited method without calling super.
 */
package com.valrivio.tbsfbsp.common.entities.examples;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class exampleProjectileH0_9M10_0B1 extends ImpactSimulatedProjectile {
    public exampleProjectileH0_9M10_0B1(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0.9, 10, 1, 0, 1, 1, null);
    }

    protected void m_8097_() {

    }
}
