/*
 * Renderer shared by both shock-wave entity types; it adds no drawing of its own and overrides
 * only m_5478_, which returns null for every entity.
 */
package com.valrivio.tbsfbsp.client.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class HitShockWaveRenderer extends EntityRenderer<Entity> {

    public HitShockWaveRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    public ResourceLocation m_5478_(Entity pEntity) {
        return null;
    }

}
