// Stand-in for Minecraft's HitResult (the game is not served here).
package net.minecraft.world.phys;

public abstract class HitResult {
}
