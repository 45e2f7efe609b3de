// Stand-in for Minecraft's TextureAtlas (the game is not served here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /** The block atlas. */
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
}
