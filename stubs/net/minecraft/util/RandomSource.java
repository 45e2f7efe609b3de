// Stand-in for Minecraft's RandomSource (the game is not served here): a seeded random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource m_216335_(long seed) {
        return new RandomSource(new Random(seed));
    }

    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }
}
