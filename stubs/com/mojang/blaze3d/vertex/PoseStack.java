// Stand-in for Minecraft's PoseStack (the game is not served here): a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(Vec3.ZERO);
    }

    public void m_85836_() {
        stack.push(stack.peek());
    }

    public void m_85837_(double x, double y, double z) {
        stack.push(stack.pop().m_82520_(x, y, z));
    }

    public void m_85849_() {
        stack.pop();
    }

    /** Host side: the current translation. */
    public Vec3 translation() {
        return stack.peek();
    }
}
