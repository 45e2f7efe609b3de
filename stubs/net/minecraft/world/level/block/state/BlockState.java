// Stand-in for Minecraft's BlockState (the game is not served here): the one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.hasTag(tag);
    }

    /** A seed for picking model variants at a position. */
    public long m_60726_(BlockPos pos) {
        return pos.hashCode();
    }

    public RenderShape m_60799_() {
        return m_60795_() || m_278721_() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    public boolean m_278721_() {
        return block.isLiquid();
    }

    /** Collision shape: a full block, or empty for air, liquids and blocks without collision. */
    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return new VoxelShape(m_60795_() || m_278721_() || !block.hasCollision());
    }
}
