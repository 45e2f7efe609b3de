/*
 * Renders a falling-block entity by tessellating the baked model of the block state returned by
 * m_31980_(), but only when that state's m_60799_() is RenderShape.MODEL. The steps mirror
 * ExampleProjectileRenderer, except that the block comes from the entity and the value passed to
 * m_60726_ comes from m_31978_(). After drawing, control passes to FallingBlockRenderer's own
 * m_7392_.
 */
package com.valrivio.tbsfbsp.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FallingBlockRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class FakeFallingBlockEntityRenderer extends FallingBlockRenderer {
    private final BlockRenderDispatcher dispatcher;

    public FakeFallingBlockEntityRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.dispatcher = pContext.m_234597_();

    }

    @Override
    public void m_7392_(FallingBlockEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        BlockState blockstate = pEntity.m_31980_();
        // For any other shape the method draws nothing and also skips the super call.
        if (blockstate.m_60799_() == RenderShape.MODEL) {
            Level level = pEntity.m_9236_();
            pPoseStack.m_85836_();
            BlockPos blockpos = BlockPos.m_274561_(pEntity.m_20185_(), pEntity.m_20191_().f_82292_, pEntity.m_20189_());
            pPoseStack.m_85837_(-0.5D, 0.0D, -0.5D);


            BakedModel bakedmodel = this.dispatcher.m_110910_(blockstate);
            // The m_60726_ result feeds both the seed for getRenderTypes and tesselateBlock's long
            // argument, so the two agree for the same m_31978_() value.
            for(RenderType renderType : bakedmodel.getRenderTypes(blockstate, RandomSource.m_216335_(blockstate.m_60726_(pEntity.m_31978_())), ModelData.EMPTY)) {
                this.dispatcher.m_110937_().tesselateBlock(level, bakedmodel, blockstate, blockpos, pPoseStack, pBuffer.m_6299_(renderType), false, RandomSource.m_216327_(), blockstate.m_60726_(pEntity.m_31978_()), OverlayTexture.f_118083_, ModelData.EMPTY, renderType);
            }


            // Closes the bracket opened by m_85836_ before super runs, so the (-0.5, 0, -0.5)
            // offset does not carry into FallingBlockRenderer's own drawing.
            pPoseStack.m_85849_();
            super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        }
    }

}
