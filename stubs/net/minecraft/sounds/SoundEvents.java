// Stand-in for Minecraft's SoundEvents (the game is not served here): only the sounds the mod
// plays, each named by its field.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12442_ = new SoundEvent("f_12442_");
    public static final SoundEvent f_11913_ = new SoundEvent("f_11913_");
    public static final SoundEvent f_11994_ = new SoundEvent("f_11994_");
}
