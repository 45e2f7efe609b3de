// Stand-in for Minecraft's FallingBlockEntity (the game is not served here): it carries a block
// state; the stand-in gives it no tick of its own and never places its block.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public BlockState f_31946_ = Blocks.f_50016_.m_49966_();
    public boolean f_31943_ = true;
    public int f_31942_;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public BlockState m_31980_() {
        return f_31946_;
    }

    /** The start position; nothing in the stand-in sets it. */
    public BlockPos m_31978_() {
        return new BlockPos(0, 0, 0);
    }

    protected void m_272001_() {
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
