// Stand-in for Minecraft's Blocks (the game is not served here): only the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    /** Air. */
    public static final Block f_50016_ = new Block(0, false);
    /** Bedrock. */
    public static final Block f_50752_ = new Block(3600000, false);
    /** The block every example projectile is drawn as. */
    public static final Block f_50137_ = new Block(6, false);
}
