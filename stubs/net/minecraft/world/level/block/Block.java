// Stand-in for Minecraft's Block (the game is not served here): a block type with an explosion
// resistance, its tags, whether it is a liquid and whether it collides. It has a single state.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float resistance;
    private final boolean liquid;
    private final boolean collision;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(float resistance, boolean liquid, TagKey<Block>... tags) {
        this(resistance, liquid, true, tags);
    }

    /** collision false makes a block such as grass or a flower, with an empty collision shape. */
    @SafeVarargs
    public Block(float resistance, boolean liquid, boolean collision, TagKey<Block>... tags) {
        this.resistance = resistance;
        this.liquid = liquid;
        this.collision = collision;
        this.tags = Set.of(tags);
    }

    public float m_7325_() {
        return resistance;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean isLiquid() {
        return liquid;
    }

    public boolean hasCollision() {
        return collision;
    }

    public boolean hasTag(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
