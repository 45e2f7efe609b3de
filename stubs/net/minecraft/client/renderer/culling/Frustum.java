// Stand-in for Minecraft's Frustum (the game is not served here): the stand-in culls nothing.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
