package com.valrivio.tbsfbsp.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Block position geometry for the impact simulation.
 */
public class BlockPosHelper {

    /**
     * The blocks the straight line from the centre of from to the centre of to passes through, in
     * order. from is left out and to is included; each position shares a face with the one before
     * it, so no block on the path is skipped. Empty when both are equal.
     */
    public static List<BlockPos> getAllBlockPosBetween(BlockPos from, BlockPos to) {
        List<BlockPos> path = new ArrayList<>();
        Vec3 current = from.m_252807_();
        Vec3 delta = to.m_252807_().m_82549_(current.m_82490_(-1));
        double[] length = {Math.abs(delta.f_82479_), Math.abs(delta.f_82480_), Math.abs(delta.f_82481_)};
        long[] steps = {Math.round(length[0]), Math.round(length[1]), Math.round(length[2])};
        int[] crossed = new int[3];
        for (long i = steps[0] + steps[1] + steps[2]; i > 0; i--) {
            // Cross the face that the line reaches first; the line meets the k-th face of an axis
            // at the share (k + 0.5) / length of its way.
            int axis = -1;
            for (int a = 0; a < 3; a++) {
                if (crossed[a] < steps[a] && (axis < 0 || (crossed[a] + 0.5) / length[a] < (crossed[axis] + 0.5) / length[axis])) {
                    axis = a;
                }
            }
            crossed[axis]++;
            current = current.m_82520_(axis == 0 ? Math.signum(delta.f_82479_) : 0, axis == 1 ? Math.signum(delta.f_82480_) : 0, axis == 2 ? Math.signum(delta.f_82481_) : 0);
            path.add(BlockPos.m_274446_(current));
        }
        return path;
    }

    /**
     * Whether the block one step from the centre of pos along the normalised direction is air.
     */
    public static boolean hasAirInDirection(Level level, BlockPos pos, Vec3 direction) {
        return level.m_8055_(BlockPos.m_274446_(pos.m_252807_().m_82549_(direction.m_82541_()))).m_60795_();
    }
}
