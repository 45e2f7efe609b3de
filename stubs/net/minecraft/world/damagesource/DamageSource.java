// Stand-in for Minecraft's DamageSource (the game is not served here): a named cause of damage.
package net.minecraft.world.damagesource;

public record DamageSource(String name) {
}
