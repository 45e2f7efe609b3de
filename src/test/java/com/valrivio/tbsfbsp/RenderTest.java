/*
 * Runs entity renderers that Example.renderer looks up and reads back what they asked the block
 * model renderer to draw. All draws go to one recording list held by the shared context, so each
 * case clears it first. Every projectile variant and a FakeFallingBlockEntity carrying glass must
 * draw their block exactly once. A FakeFallingBlockEntity left at its default state and both shock
 * wave entities must draw nothing.
 */
package com.valrivio.tbsfbsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;

import example.Example;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class RenderTest {
    private final Level client = new Level(true);
    /**
     * One BlockRenderDispatcher is shared by every renderer built here, so its model renderer's
     * drawn list collects draws from every render call until it is cleared.
     */
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(new BlockRenderDispatcher());

    private List<ModelBlockRenderer.Drawn> render(Entity entity) {
        EntityRenderer<Entity> renderer = Example.renderer(entity, context);
        // Yaw, partial ticks and packed light are all 0; the buffer source hands out a new
        // VertexConsumer for every render type.
        renderer.m_7392_(entity, 0, 0, new PoseStack(), renderType -> new VertexConsumer(), 0);
        // Returns the shared list itself rather than a copy, so a later clear on either reference
        // empties both.
        return context.m_234597_().m_110937_().drawn;
    }

    @Test
    void everyTypeGetsItsRendererAndDrawsItsBlock() {
        Example.load();
        for (String id : List.of("example_projectile_h0m10b0.01", "example_projectile_h0.5m10b0.01", "example_projectile_h0.9m10b0.001", "example_projectile_h0m10b0", "example_projectile_h0m10b1", "example_projectile_h0.9m10b1")) {
            context.m_234597_().m_110937_().drawn.clear();
            // Position (2.5, 66, 3.5) floors to block (2, 66, 3), and the -0.5 translation on x
            // and z moves the unit model back by half a block so it sits centred on the entity.
            List<ModelBlockRenderer.Drawn> drawn = render(Example.summon(client, id, 2.5, 66, 3.5, Vec3.ZERO));
            assertEquals(1, drawn.size(), id);
            assertEquals(Blocks.f_50137_, drawn.get(0).state().m_60734_());
            assertEquals(new BlockPos(2, 66, 3), drawn.get(0).pos());
            assertEquals(new Vec3(-0.5, 0, -0.5), drawn.get(0).translation());
        }

        FakeFallingBlockEntity glass = Example.add(client, new FakeFallingBlockEntity(client), -1.5, 70, 0.5, Vec3.ZERO);
        glass.f_31946_ = Example.GLASS.m_49966_();
        context.m_234597_().m_110937_().drawn.clear();
        List<ModelBlockRenderer.Drawn> drawn = render(glass);
        assertEquals(1, drawn.size());
        assertEquals(Example.GLASS, drawn.get(0).state().m_60734_());
        // From (-1.5, 70, 0.5), x floors to -2 and z to 0, while y is 71, one above the entity's
        // block.
        assertEquals(new BlockPos(-2, 71, 0), drawn.get(0).pos());

        // This is the same shared list, so the next render starts from empty.
        drawn.clear();
        assertTrue(render(Example.add(client, new FakeFallingBlockEntity(client), 0.5, 70, 0.5, Vec3.ZERO)).isEmpty());
        Entity wave = Example.summon(client, "hit_shock_wave", 0.5, 65, 0.5, Vec3.ZERO);
        assertTrue(render(wave).isEmpty());
        assertTrue(render(Example.summon(client, "hit_shock_wave_projectile", 0.5, 65, 0.5, Vec3.ZERO)).isEmpty());
        // The wave's renderer reports no texture at all.
        assertNull(Example.renderer(wave, context).m_5478_(wave));
    }
}
