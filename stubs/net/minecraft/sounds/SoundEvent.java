// Stand-in for Minecraft's SoundEvent (the game is not served here): a named sound.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
