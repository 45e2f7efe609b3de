// Stand-in for Minecraft's MultiBufferSource (the game is not served here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);
}
