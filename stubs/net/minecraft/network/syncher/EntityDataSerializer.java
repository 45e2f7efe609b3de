// Stand-in for Minecraft's EntityDataSerializer (the game is not served here); nothing is sent.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
