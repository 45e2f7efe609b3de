// Stand-in for Minecraft's ModelBlockRenderer (the game is not served here): instead of drawing, it
// records each block model it was asked to draw.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    /** One drawn block model: its state, the block position given, and the pose's translation. */
    public record Drawn(BlockState state, BlockPos pos, Vec3 translation, RenderType renderType) {
    }

    /** Host side: everything drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    public void tesselateBlock(Level level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack, VertexConsumer buffer, boolean checkSides, RandomSource random, long seed, int overlay, ModelData modelData, RenderType renderType) {
        drawn.add(new Drawn(state, pos, poseStack.translation(), renderType));
    }
}
