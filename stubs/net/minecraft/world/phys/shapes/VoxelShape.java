// Stand-in for Minecraft's VoxelShape (the game is not served here): a collision shape that is
// either a full block or empty.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final boolean empty;

    public VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean m_83281_() {
        return empty;
    }
}
