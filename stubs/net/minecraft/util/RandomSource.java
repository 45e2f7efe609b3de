// Stand-in for Minecraft's RandomSource (the game is not served here): the mod only hands it on,
// and the stand-in's renderer draws nothing random, so it carries no state.
package net.minecraft.util;

public class RandomSource {
    public static RandomSource m_216335_(long seed) {
        return new RandomSource();
    }

    public static RandomSource m_216327_() {
        return new RandomSource();
    }
}
