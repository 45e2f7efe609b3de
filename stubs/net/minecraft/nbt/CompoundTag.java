// Stand-in for Minecraft's CompoundTag (the game is not served here); the stand-in saves nothing.
package net.minecraft.nbt;

public class CompoundTag {
}
