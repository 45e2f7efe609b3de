// Stand-in for Minecraft's OverlayTexture (the game is not served here).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No overlay. */
    public static final int f_118083_ = 0;
}
