/*
 * Same as exampleProjectileH0M10_0B0 except that the third numeric constant passed to the parent
 * constructor is 1 instead of 0; the null final argument and the empty m_8097_ override match it.
 */
package com.valrivio.tbsfbsp.common.entities.examples;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class exampleProjectileH0M10_0B1 extends ImpactSimulatedProjectile {
    public exampleProjectileH0M10_0B1(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0, 10, 1, 0, 1, 1, null);
    }

    protected void m_8097_() {

    }
}
