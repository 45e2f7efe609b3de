/*
 * Checks that loading registers exactly the mod's nine entity types, that each creates its
 * expected class, and that the registry object EntityInit.HIT_SHOCK_WAVE resolves only after load
 * has posted the registry event.
 */
package com.valrivio.tbsfbsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0M10_0B0;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0M10_0B1;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_0M10_0B0_01;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_5M10_0B0_01;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_9M10_0B0_001;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_9M10_0B1;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWave;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWaveProjectile;
import com.valrivio.tbsfbsp.init.EntityInit;

import example.Example;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

class LoadTest {
    @Test
    void registersTheNineEntityTypesOnTheRegistryEvent() {
        // Before load the registry object has nothing to resolve to, so get throws.
        assertThrows(NullPointerException.class, EntityInit.HIT_SHOCK_WAVE::get);
        Example.load();
        Map<String, Class<?>> expected = Map.of("hit_shock_wave", XZHitShockWave.class, "hit_shock_wave_projectile", XZHitShockWaveProjectile.class,
                "fake_falling_block", FakeFallingBlockEntity.class, "example_projectile_h0m10b0.01", exampleProjectileH0_0M10_0B0_01.class,
                "example_projectile_h0.5m10b0.01", exampleProjectileH0_5M10_0B0_01.class, "example_projectile_h0.9m10b0.001", exampleProjectileH0_9M10_0B0_001.class,
                "example_projectile_h0m10b0", exampleProjectileH0M10_0B0.class, "example_projectile_h0m10b1", exampleProjectileH0M10_0B1.class,
                "example_projectile_h0.9m10b1", exampleProjectileH0_9M10_0B1.class);
        // Exactly nine keys, so no type beyond the expected ones is registered.
        assertEquals(9, ForgeRegistries.ENTITY_TYPES.getKeys().size());
        // Each type creates an instance of its exact class in a fresh server level; the id serves
        // as the failure message.
        expected.forEach((id, type) -> assertEquals(type, Example.type(id).m_20615_(new Level(false)).getClass(), id));
        // The registry object and the lookup by id give the same type.
        assertEquals(Example.type("hit_shock_wave"), EntityInit.HIT_SHOCK_WAVE.get());
    }
}
