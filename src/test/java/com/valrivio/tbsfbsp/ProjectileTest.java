/*
 * Exercises the impact-simulated projectiles through Example's helpers: free flight under gravity
 * and a hit on a body in the path, being spent in a thick wall, and a single
 * ImpactSimulation.crackOnImpact call checked for energy loss, nearby damage and how many block
 * entities it sprays. It also covers deflection on shallow hits against the Blocks.f_50752_ patch
 * and the glass example leaving glass intact. Each test builds its own levels, so results do not
 * leak between tests, and load() runs once before all of them.
 */
package com.valrivio.tbsfbsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;
import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;
import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulation;

import example.Example;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class ProjectileTest {
    @BeforeAll
    static void load() {
        Example.load();
    }

    @Test
    void fallsUnderGravityAndHitsALivingEntityOnItsPath() {
        Level air = new Level(false);
        Entity falling = Example.summon(air, "example_projectile_h0m10b0", 0, 80, 0, new Vec3(1, 0, 0));
        Example.tick(air, 2);
        // After two ticks in plain air the x speed is unchanged and only y has changed, to -0.08.
        assertEquals(new Vec3(1, -0.08, 0), falling.m_20184_());

        Level level = Example.floor();
        // The target at x 3.5 lies on the path of a shot fired along +x from x 0 at 2 blocks a
        // tick.
        LivingEntity target = Example.target(level, 3.5, 0.5);
        Example.summon(level, "example_projectile_h0m10b0", 0, 65.5, 0.5, new Vec3(2, 0, 0));
        Example.tick(level, 2);
        // damageFactor 1 * mass 10 * speed^2, the speed after the second gravity step
        assertEquals(20 - 10 * (4 + 0.08 * 0.08), target.m_21223_(), 1e-3);
        // The hit pushes the target forward along +x with no z component.
        assertTrue(target.m_20184_().f_82479_ > 0);
        assertEquals(0, target.m_20184_().f_82481_);
    }

    @Test
    void breaksAndSpraysBlocksAndIsSpentInAThickWall() {
        Level level = Example.floor();
        // A wall of 21 * 31 * 17 = 11067 stone blocks, far thicker than the 6-block wall in
        // Example.main, so the shot has to be spent inside it.
        Example.fill(level, Example.STONE, 10, 50, -8, 30, 80, 8);
        Entity shot = Example.summon(level, "example_projectile_h0m10b0", 0, 66.5, 0.5, new Vec3(2, 0, 0));
        Example.tickUntilRemoved(level, shot, 60);
        assertTrue(shot.m_213877_());
        assertTrue(Example.count(level, Example.STONE, 10, 50, -8, 30, 80, 8) < 21 * 31 * 17);
        assertTrue(Example.added(level, FallingBlockEntity.class) > 0);
    }

    @Test
    void oneImpactLosesEnergyHurtsNearbyAndSpraysAtMostTenFallingBlocksAndAHundredInAll() {
        Level level = Example.floor();
        BlockPos hit = new BlockPos(0, 65, 0);
        // A separate block at (0, 65, 0), on top of the floor, is the one the impact cracks.
        level.m_46597_(hit, new Block(30, false).m_49966_());
        // Target 2.5 blocks from the hit, to check that damage reaches bodies near the impact.
        LivingEntity near = Example.target(level, -2.5, 0.5);
        ImpactSimulatedProjectile projectile = Example.summon(level, "example_projectile_h0m10b0", 0, 65, 0, Vec3.ZERO);
        ImpactSimulation sim = new ImpactSimulation(0, 10, 0.01, new DamageSources().m_269264_(), null, 1);
        Vec3 after = sim.crackOnImpact(new Vec3(2, 0, 0), hit, level, projectile);
        assertTrue(after.f_82479_ > 0 && after.m_82553_() < 2);
        assertTrue(near.m_21223_() < 20);
        // Exactly 10 real falling blocks plus exactly 90 copies make the hundred that the test
        // name allows.
        assertEquals(10, Example.added(level, FallingBlockEntity.class));
        assertEquals(90, Example.added(level, FakeFallingBlockEntity.class));

        Vec3 velocity = new Vec3(2, 0, 0);
        // An impact at an air position returns the very same velocity object.
        assertSame(velocity, sim.crackOnImpact(velocity, new BlockPos(0, 70, 0), level, projectile));
        // In a client level the impact returns null.
        assertNull(sim.crackOnImpact(velocity, new BlockPos(0, 64, 0), new Level(true), projectile));
    }

    @Test
    void aShallowHitOnBedrockDeflectsAndASteepOneOnStoneDoesNot() {
        Level level = Example.floor();
        // The patch covers the top floor layer from x -10 to 10 and z 10 to 22.
        Example.fill(level, Blocks.f_50752_, -10, 64, 10, 10, 64, 22);
        ImpactSimulatedProjectile shallow = Example.summon(level, "example_projectile_h0m10b0", -8, 67.5, 16.5, new Vec3(1.5, -0.25, 0));
        // The steep shot comes down at z 5.5, outside the patch, onto plain stone.
        Entity steep = Example.summon(level, "example_projectile_h0m10b0", -8, 72.5, 5.5, new Vec3(0.2, -1.5, 0));
        Example.tick(level, 9);
        // After nine ticks the shallow shot moves upward and is still above the floor, so it
        // bounced.
        assertTrue(shallow.m_20184_().f_82480_ > 0);
        assertTrue(shallow.m_20186_() > 64);
        // The steep shot is either spent or still heading down; it must not bounce.
        assertTrue(steep.m_213877_() || steep.m_20184_().f_82480_ < 0);

        // a slow bounce keeps the speed its remaining energy gives, below the speed it came with
        ImpactSimulation sim = new ImpactSimulation(0, 10, 0, new DamageSources().m_269264_(), null, 1);
        // Fresh simulation and a slow velocity of about 0.316 blocks a tick (the square root of
        // 0.1).
        Vec3 slow = new Vec3(0.3, -0.1, 0);
        for (int i = 0; i < 5; i++) {
            sim.crackOnImpact(slow, new BlockPos(0, 70, 16), level, shallow);
        }
        // (0, 64, 16) lies inside the patch, so this call is the hit on the Blocks.f_50752_ layer.
        Vec3 bounced = sim.crackOnImpact(slow, new BlockPos(0, 64, 16), level, shallow);
        // The bounce points upward and is slower than the incoming speed.
        assertTrue(bounced.f_82480_ > 0 && bounced.m_82553_() < slow.m_82553_());
    }

    @Test
    void theGlassExampleSparesGlassAndPlaysItsSounds() {
        // Only the id ending in 0.01 is the glass example; the other id runs the same scene as a
        // control, where every check below flips.
        for (String id : List.of("example_projectile_h0m10b0.01", "example_projectile_h0m10b0")) {
            Level level = Example.floor();
            Example.fill(level, Example.GLASS, -10, 65, -3, -10, 68, 3);
            Example.fill(level, Example.STONE, -20, 65, -4, -15, 70, 4);
            Example.summon(level, id, 5, 66.5, 0.5, new Vec3(-2, 0, 0));
            Example.tick(level, 60);
            boolean glassExample = id.endsWith("0.01");
            // All 28 glass blocks survive only for the glass example.
            assertEquals(glassExample, Example.count(level, Example.GLASS, -10, 65, -3, -10, 68, 3) == 28, id);
            // The three sounds must all be played by the glass example and not all by the control.
            assertEquals(glassExample, level.sounds.containsAll(List.of(SoundEvents.f_11913_, SoundEvents.f_12442_, SoundEvents.f_11994_)), id);
            // The glass example must spray no falling blocks of glass, while the control sprays
            // some.
            assertEquals(glassExample, level.added.stream().noneMatch(e -> e instanceof FallingBlockEntity f && f.m_31980_().m_60734_() == Example.GLASS), id);
        }
    }
}
