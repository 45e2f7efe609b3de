// Stand-in for Minecraft's RenderType (the game is not served here): a named render type.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    public static final RenderType SOLID = new RenderType("solid");
}
