/*
 * Draws every ImpactSimulatedProjectile as the fixed block state Blocks.f_50137_.m_49966_() rather
 * than anything stored on the entity. It tessellates that block's baked model once per render type
 * the model reports, then runs the base entity rendering. The culling override accepts every
 * entity, whatever its position.
 */
package com.valrivio.tbsfbsp.client.renderer;

import com.valrivio.tbsfbsp.common.entities.impact_sim_projectile.ImpactSimulatedProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ExampleProjectileRenderer<T extends ImpactSimulatedProjectile> extends EntityRenderer<T> {

    private final BlockRenderDispatcher blockRenderer;

    public ExampleProjectileRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // Applies the same 0.5F to f_114477_ for every projectile this renderer draws.
        this.f_114477_ = 0.5F;
        this.blockRenderer = pContext.m_234597_();
    }


    @Override
    public void m_7392_(T pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The block state is a constant, so the entity's own data plays no part in choosing which
        // model is drawn.
        BlockState blockstate = Blocks.f_50137_.m_49966_();
        Level level = pEntity.m_9236_();
        // m_85836_ and m_85849_ bracket the (-0.5, 0, -0.5) offset, so it applies only to the
        // block model and not to the super call that follows.
        pPoseStack.m_85836_();
        BlockPos blockpos = BlockPos.m_274561_(pEntity.m_20185_(), pEntity.m_20191_().f_82292_, pEntity.m_20189_());
        pPoseStack.m_85837_(-0.5D, 0.0D, -0.5D);

        BakedModel bakedmodel = this.blockRenderer.m_110910_(blockstate);
        // blockstate.m_60726_(pEntity.m_20183_()) is computed twice: once wrapped by
        // RandomSource.m_216335_ to choose the render types, and once passed raw as
        // tesselateBlock's long argument, so both use the same value for a given entity.
        for(RenderType renderType : bakedmodel.getRenderTypes(blockstate, RandomSource.m_216335_(blockstate.m_60726_(pEntity.m_20183_())), ModelData.EMPTY)) {
            // Each render type gets its own buffer from pBuffer.m_6299_, so a model with two
            // render types is tessellated twice.
            this.blockRenderer.m_110937_().tesselateBlock(level, bakedmodel, blockstate, blockpos, pPoseStack, pBuffer.m_6299_(renderType), false, RandomSource.m_216327_(), blockstate.m_60726_(pEntity.m_20183_()), OverlayTexture.f_118083_, ModelData.EMPTY, renderType);
        }
        pPoseStack.m_85849_();

        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }


    //Override shouldRender to make entity visible even when far away
    @Override
    public boolean m_5523_(T pEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // The frustum and camera coordinates are ignored, so no projectile is rejected here.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(T pEntity) {
        return TextureAtlas.f_118259_;
    }

}
