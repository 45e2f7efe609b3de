/*
 * Checks the falling block copy. One dropped with three ground ticks lands on the floor, runs its
 * landing callback once, lasts two more ticks, is removed on the third and leaves no block. One
 * with sideways gravity in an empty level drifts along x and is removed after 101 ticks. One
 * summoned from the registered type with no state is gone after one tick.
 */
package com.valrivio.tbsfbsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;

import example.Example;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

class FakeFallingBlockTest {
    @BeforeAll
    static void load() {
        Example.load();
    }

    @Test
    void landsOnceIsRemovedAfterItsGroundTicksAndPlacesNothing() {
        Level level = Example.floor();
        int[] landings = {0};
        FakeFallingBlockEntity drop = new FakeFallingBlockEntity(level, 3, new Vec3(0, -1, 0), block -> landings[0]++);
        drop.f_31946_ = Example.STONE.m_49966_();
        Example.add(level, drop, 0.5, 70, 0.5, Vec3.ZERO);
        // Ticks only until ground contact, for at most 100 ticks.
        for (int t = 0; t < 100 && !drop.m_20096_(); t++) {
            level.tick();
        }
        // 65 is the top of the floor, whose upper layer is at y 64.
        assertEquals(65, drop.m_20186_());
        assertEquals(1, landings[0]);
        Example.tick(level, 2);
        assertFalse(drop.m_213877_());
        level.tick();
        assertTrue(drop.m_213877_());
        assertEquals(1, landings[0]);
        assertTrue(level.m_8055_(new BlockPos(0, 65, 0)).m_60795_());
    }

    @Test
    void fallsAlongItsGravityAndIsRemovedWhenAirOrFallingTooLong() {
        // No floor here, so the copy never lands.
        Level level = new Level(false);
        FakeFallingBlockEntity sideways = new FakeFallingBlockEntity(level, 3, new Vec3(1, -1, 0), null);
        sideways.f_31946_ = Example.STONE.m_49966_();
        Example.add(level, sideways, 0.5, 0, 0.5, Vec3.ZERO);
        Example.tick(level, 5);
        assertTrue(sideways.m_20185_() > 0.6);
        assertEquals(0.5, sideways.m_20189_());
        // The five ticks already run plus those counted here put removal on tick 101.
        assertEquals(101, 5 + Example.tickUntilRemoved(level, sideways, 200));

        Entity summoned = Example.summon(level, "fake_falling_block", 0.5, 70, 0.5, Vec3.ZERO);
        level.tick();
        assertTrue(summoned.m_213877_());
    }
}
