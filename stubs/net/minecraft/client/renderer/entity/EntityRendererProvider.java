// Stand-in for Minecraft's EntityRendererProvider (the game is not served here).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final BlockRenderDispatcher blockRenderDispatcher;

        /**
         * This stub's context holds only the block render dispatcher, unlike Minecraft's.
         */
        public Context(BlockRenderDispatcher blockRenderDispatcher) {
            this.blockRenderDispatcher = blockRenderDispatcher;
        }

        public BlockRenderDispatcher m_234597_() {
            return blockRenderDispatcher;
        }
    }
}
