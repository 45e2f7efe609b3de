// Stand-in for Minecraft's TagKey (the game is not served here): a tag named by its id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
