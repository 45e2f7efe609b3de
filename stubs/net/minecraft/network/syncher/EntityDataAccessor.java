// Stand-in for Minecraft's EntityDataAccessor (the game is not served here): a key into synched data.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
