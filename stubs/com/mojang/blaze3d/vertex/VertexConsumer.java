// Stand-in for Minecraft's VertexConsumer (the game is not served here): takes no vertices.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
