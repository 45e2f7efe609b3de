package com.valrivio.tbsfbsp.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/**
 * Direction geometry for the impact simulation and the shock wave. Angles are in degrees.
 */
public class DirectionHelper {

    private static final Vec3[] FACES = {new Vec3(1, 0, 0), new Vec3(-1, 0, 0), new Vec3(0, 1, 0), new Vec3(0, -1, 0), new Vec3(0, 0, 1), new Vec3(0, 0, -1)};
    private static final double GOLDEN_ANGLE = 180 * (3 - Math.sqrt(5));

    /**
     * A quick estimate of the outward normal of the surface hit: the sum of the face directions of
     * pos whose neighbour is another block and that face the incoming velocity, normalised. Zero
     * when there is none.
     */
    public static Vec3 getBlockTypeSurfaceNormalQuickAndDirty(Level level, BlockPos pos, Vec3 velocity) {
        Block block = level.m_8055_(pos).m_60734_();
        Vec3 normal = Vec3.ZERO;
        for (Vec3 face : FACES) {
            if (face.m_82526_(velocity) < 0 && level.m_8055_(BlockPos.m_274446_(pos.m_252807_().m_82549_(face))).m_60734_() != block) {
                normal = normal.m_82549_(face);
            }
        }
        return normal.m_82541_();
    }

    /**
     * The angle between vec and the plane with the given normal: 90 head-on, near 0 grazing, NaN
     * when either vector is zero.
     */
    public static double getAngleBetweenVecAndPlane(Vec3 vec, Vec3 planeNormal) {
        double sine = vec.m_82526_(planeNormal) / (vec.m_82553_() * planeNormal.m_82553_());
        return Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, sine))));
    }

    /**
     * vec mirrored on the plane with the given normal.
     */
    public static Vec3 getReflectionVecOnPlane(Vec3 vec, Vec3 planeNormal) {
        Vec3 normal = planeNormal.m_82541_();
        return vec.m_82549_(normal.m_82490_(-2 * vec.m_82526_(normal)));
    }

    /**
     * A unit vector orthogonal to vec.
     */
    public static Vec3 getSomeOrthogonalVec(Vec3 vec) {
        Vec3 axis = Math.abs(vec.m_82541_().f_82479_) < 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        return vec.m_82537_(axis).m_82541_();
    }

    /**
     * round(1 / step) unit vectors spread evenly over the area of the cap of half-angle maxAngle
     * around centre, their azimuths advancing by the golden angle from orthogonal.
     */
    public static List<Vec3> fillSphereCapVectorField(Vec3 centre, Vec3 orthogonal, double maxAngle, double step) {
        return fillSphereCap(centre, orthogonal, maxAngle, step, false, 180);
    }

    /**
     * Like fillSphereCapVectorField, with the polar angle stepping evenly, so the vectors crowd
     * toward the centre.
     */
    public static List<Vec3> fillSphereCapVectorFieldCenterBiased(Vec3 centre, Vec3 orthogonal, double maxAngle, double step) {
        return fillSphereCap(centre, orthogonal, maxAngle, step, true, 180);
    }

    /**
     * Like fillSphereCapVectorField, with azimuths kept within 90 degrees of the projection of bias,
     * so the field leans toward bias.
     */
    public static List<Vec3> fillSphereCapVectorFieldProjectionBiased(Vec3 centre, Vec3 bias, double maxAngle, double step) {
        return fillSphereCap(centre, bias, maxAngle, step, false, 90);
    }

    /**
     * (int) count unit vectors on the cone of half-angle angle about axis, evenly spaced in azimuth
     * from orthogonal.
     */
    public static List<Vec3> fillSingleLayerConeVectorField(Vec3 axis, Vec3 orthogonal, double angle, double count) {
        Vec3[] basis = basis(axis, orthogonal);
        List<Vec3> field = new ArrayList<>();
        for (int i = 0; i < (int) count; i++) {
            field.add(onSphere(basis, Math.toRadians(angle), 2 * Math.PI * i / (int) count));
        }
        return field;
    }

    /**
     * The angle in [0, 360) by which rotateVec3dInXZPlane must turn a to point along b; y is
     * ignored.
     */
    public static double getAngleBetweenVec3dInXZPlane(Vec3 a, Vec3 b) {
        double angle = Math.toDegrees(Math.atan2(a.f_82481_, a.f_82479_) - Math.atan2(b.f_82481_, b.f_82479_));
        return (angle % 360 + 360) % 360;
    }

    /**
     * v turned about the Y axis by angle, from +X toward -Z for a positive angle, so that an
     * angle-limited wave from left (1, 0, 0) to right (-1, 0, 0) faces +Z; y is kept.
     */
    public static Vec3 rotateVec3dInXZPlane(Vec3 v, double angle) {
        double cos = Math.cos(Math.toRadians(angle));
        double sin = Math.sin(Math.toRadians(angle));
        return new Vec3(v.f_82479_ * cos + v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos - v.f_82479_ * sin);
    }

    /**
     * round(1 / step) vectors in the cap of half-angle maxAngle (the whole sphere past 180). The
     * polar angle steps evenly in angle or in area; azimuths, measured from the part of orthogonal
     * orthogonal to centre, stay within maxAzimuth of it.
     */
    private static List<Vec3> fillSphereCap(Vec3 centre, Vec3 orthogonal, double maxAngle, double step, boolean evenInAngle, double maxAzimuth) {
        double cap = Math.toRadians(Math.min(maxAngle, 180));
        int count = (int) Math.round(1 / step);
        Vec3[] basis = basis(centre, orthogonal);
        List<Vec3> field = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            double share = (i + 0.5) / count;
            double polar = evenInAngle ? share * cap : Math.acos(1 - share * (1 - Math.cos(cap)));
            double azimuth = (i * GOLDEN_ANGLE) % (2 * maxAzimuth) - maxAzimuth;
            field.add(onSphere(basis, polar, Math.toRadians(azimuth)));
        }
        return field;
    }

    /**
     * Unit axis, the unit part of orthogonal orthogonal to it (azimuth 0), and their cross product.
     */
    private static Vec3[] basis(Vec3 axis, Vec3 orthogonal) {
        Vec3 a = axis.m_82541_();
        Vec3 u = orthogonal.m_82549_(a.m_82490_(-orthogonal.m_82526_(a))).m_82541_();
        if (u.m_82556_() == 0) {
            u = getSomeOrthogonalVec(a);
        }
        return new Vec3[] {a, u, a.m_82537_(u)};
    }

    /**
     * The unit vector at the given polar angle from the basis axis and azimuth from its second
     * vector, in radians.
     */
    private static Vec3 onSphere(Vec3[] basis, double polar, double azimuth) {
        return basis[0].m_82490_(Math.cos(polar)).m_82549_(basis[1].m_82490_(Math.sin(polar) * Math.cos(azimuth))).m_82549_(basis[2].m_82490_(Math.sin(polar) * Math.sin(azimuth)));
    }
}
