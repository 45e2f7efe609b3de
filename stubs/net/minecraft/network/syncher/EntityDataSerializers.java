// Stand-in for Minecraft's EntityDataSerializers (the game is not served here).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /** Boolean. */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
    };
}
