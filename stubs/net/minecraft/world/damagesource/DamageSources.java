// Stand-in for Minecraft's DamageSources (the game is not served here).
package net.minecraft.world.damagesource;

public class DamageSources {
    private static final DamageSource GENERIC = new DamageSource("generic");

    public DamageSource m_269264_() {
        return GENERIC;
    }
}
