/*
 * Drives shock wave entities over a flat floor made by Example.floor, ticking the level and then
 * inspecting everything it recorded as added. The checks are that XZHitShockWave lifts each floor
 * column at most once and stops at blocking rows. It must also hurt a standing target, climb and
 * descend one-block steps, and spare its owner when run as a ring. For HitShockWave the check is
 * that it takes away the blocks it lifts as real FallingBlockEntity objects.
 */
package com.valrivio.tbsfbsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.HitShockWave;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWave;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWaveProjectile;

import example.Example;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class ShockWaveTest {
    /**
     * Expected stone in the counted region x and z -24..24 by y 63..64 with nothing taken: 49 × 49
     * columns × 2 layers = 4802.
     */
    private static final int FLOOR = 49 * 49 * 2;
    private static final Block GRASS = new Block(0, false, false);

    @BeforeAll
    static void load() {
        Example.load();
    }

    private static List<Entity> copies(Level level) {
        // Keeps only the fake copies the wave spawned, leaving out targets and other entities.
        return level.added.stream().filter(e -> e instanceof FakeFallingBlockEntity).toList();
    }

    @Test
    void theSummonedWaveLiftsEachFloorBlockOnceHurtsAndStopsAtBedrockAndLiquid() {
        Level level = Example.floor();
        // Row z = 6 is split between two blocks: x -24..-1 gets one and x 0..24 gets water, so the
        // wave heading +Z must stop before it.
        Example.fill(level, Blocks.f_50752_, -24, 64, 6, -1, 64, 6);
        Example.fill(level, Example.WATER, 0, 64, 6, 24, 64, 6);
        LivingEntity target = Example.target(level, 3.5, 0.5);
        Entity wave = Example.summon(level, "hit_shock_wave", 0.5, 65, 0.5, Vec3.ZERO);
        double highest = 0;
        // Tracks the target's highest y across 60 ticks to show it was thrown upward, not just
        // hurt.
        for (int t = 0; t < 60; t++) {
            level.tick();
            highest = Math.max(highest, target.m_20186_());
        }
        List<Entity> copies = copies(level);
        // Maps each copy to its column at y 0; as many columns as copies means no column was
        // lifted twice.
        Set<BlockPos> columns = copies.stream().map(e -> BlockPos.m_274561_(e.m_20185_(), 0, e.m_20189_())).collect(Collectors.toSet());
        assertTrue(copies.size() > 100);
        assertEquals(copies.size(), columns.size());
        // left (1, 0, 0) to right (-1, 0, 0) spans the half facing +Z, up to the bedrock and water row
        assertTrue(copies.stream().allMatch(e -> e.m_20189_() > 0 && e.m_20189_() < 6));
        // The 49 missing stones are exactly the row z = 6 replaced above, so the copies leave the
        // floor itself untouched.
        assertEquals(FLOOR - 49, Example.count(level, Example.STONE, -24, 63, -24, 24, 64, 24));
        // 20 starting health minus one hit of 1.
        assertEquals(19, target.m_21223_());
        assertTrue(highest > 65.2);
        assertTrue(wave.m_213877_());
        assertTrue(level.entities().stream().noneMatch(e -> e instanceof XZHitShockWaveProjectile));
    }

    @Test
    void theWaveClimbsAndDescendsSteps() {
        Level level = Example.floor();
        // Raises a one-block stone step for x ≥ 4, topped with GRASS for z ≥ 8.
        Example.fill(level, Example.STONE, 4, 65, -24, 24, 65, 24);
        Example.fill(level, GRASS, 4, 66, 8, 24, 66, 24);
        // Replaces the top layer for x ≤ -4, so the wave must step down there, as the second check
        // below expects.
        Example.fill(level, Blocks.f_50016_, -24, 64, -24, -4, 64, 24);
        Example.summon(level, "hit_shock_wave", 0.5, 65, 0.5, Vec3.ZERO);
        Example.tick(level, 30);
        List<Entity> copies = copies(level);
        // A copy past x 5 at y ≥ 65 shows the wave climbed onto the step.
        assertTrue(copies.stream().anyMatch(e -> e.m_20185_() > 5 && e.m_20186_() >= 65));
        assertTrue(copies.stream().anyMatch(e -> e.m_20185_() < -5 && e.m_20186_() < 64));
        // grass has no collision: the wave climbs one block into it and lifts the step below it
        assertTrue(copies.stream().noneMatch(e -> ((FallingBlockEntity) e).m_31980_().m_60734_() == GRASS));
    }

    @Test
    void aRingWaveSparesItsOwnerAndClosesAllRound() {
        Level level = Example.floor();
        LivingEntity owner = Example.target(level, 3.5, 0.5);
        // The owner stands at (3.5, 0.5), inside the wave's reach, yet must keep its full 20
        // health.
        Example.add(level, new XZHitShockWave(owner, level, new Vec3(1, 0, 0), new Vec3(-1, 0, 0), 1, 20, false), 0.5, 65, 0.5, Vec3.ZERO);
        Example.tick(level, 25);
        assertEquals(20, owner.m_21223_());
        List<Entity> copies = copies(level);
        for (int quadrant = 0; quadrant < 4; quadrant++) {
            // Quadrant 0 gives signs (+, +), 1 gives (-, +), 2 gives (+, -) and 3 gives (-, -);
            // each needs a copy more than 5 blocks out on both axes from the centre 0.5.
            double sx = quadrant % 2 == 0 ? 1 : -1, sz = quadrant < 2 ? 1 : -1;
            assertTrue(copies.stream().anyMatch(e -> (e.m_20185_() - 0.5) * sx > 5 && (e.m_20189_() - 0.5) * sz > 5), "quadrant " + quadrant);
        }
    }

    @Test
    void theOlderWaveRemovesTheBlocksItLifts() {
        Level level = Example.floor();
        // Starts with a null owner, so no entity is exempt.
        Example.add(level, new HitShockWave(null, level, new Vec3(1, 0, 0), new Vec3(-1, 0, 0), 1, 10, false), 0.5, 65, 0.5, Vec3.ZERO);
        Example.tick(level, 20);
        // The exact class test leaves out FakeFallingBlockEntity, which extends
        // FallingBlockEntity.
        List<Entity> falling = level.added.stream().filter(e -> e.getClass() == FallingBlockEntity.class).toList();
        assertFalse(falling.isEmpty());
        // Each real falling block took exactly one stone out of the floor.
        assertEquals(FLOOR - falling.size(), Example.count(level, Example.STONE, -24, 63, -24, 24, 64, 24));
        assertTrue(falling.stream().allMatch(e -> ((FallingBlockEntity) e).m_31980_().m_60734_() == Example.STONE));

        Level step = Example.floor();
        Example.fill(step, Example.STONE, 4, 65, -24, 24, 65, 24);
        Example.fill(step, GRASS, 4, 66, -24, 24, 66, 24);
        Example.add(step, new HitShockWave(null, step, new Vec3(1, 0, 0), new Vec3(-1, 0, 0), 1, 10, false), 0.5, 65, 0.5, Vec3.ZERO);
        Example.tick(step, 20);
        // it climbs a step under grass, which has no collision, and removes step blocks
        assertTrue(Example.count(step, Example.STONE, 4, 65, -24, 24, 65, 24) < 21 * 49);
    }
}
