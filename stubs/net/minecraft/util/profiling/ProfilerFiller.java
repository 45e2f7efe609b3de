// Stand-in for Minecraft's ProfilerFiller (the game is not served here): it measures nothing.
package net.minecraft.util.profiling;

public class ProfilerFiller {
    public void m_6180_(String name) {
    }

    public void m_7238_() {
    }
}
