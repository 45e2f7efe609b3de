// Stand-in for Minecraft's AABB (the game is not served here): an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** A box of the given size around a centre. */
    public static AABB m_165882_(Vec3 centre, double w, double h, double d) {
        return new AABB(centre.m_82520_(-w / 2, -h / 2, -d / 2), centre.m_82520_(w / 2, h / 2, d / 2));
    }

    /** Stretched toward a vector. */
    public AABB m_82369_(Vec3 v) {
        return new AABB(f_82288_ + Math.min(0, v.f_82479_), f_82289_ + Math.min(0, v.f_82480_), f_82290_ + Math.min(0, v.f_82481_),
                f_82291_ + Math.max(0, v.f_82479_), f_82292_ + Math.max(0, v.f_82480_), f_82293_ + Math.max(0, v.f_82481_));
    }

    /** Grown on every side. */
    public AABB m_82400_(double g) {
        return new AABB(f_82288_ - g, f_82289_ - g, f_82290_ - g, f_82291_ + g, f_82292_ + g, f_82293_ + g);
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** Mean edge length. */
    public double m_82309_() {
        return ((f_82291_ - f_82288_) + (f_82292_ - f_82289_) + (f_82293_ - f_82290_)) / 3;
    }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    /** Host side: the share (0 to 1) of the segment from-to at which it enters this box, or -1 if it misses. */
    public double enterShare(Vec3 from, Vec3 to) {
        // Minecraft's AABB has no such method; its clip gives the hit point as an Optional, empty
        // on a miss, rather than a share of the segment.
        double[] a = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - a[0], to.f_82480_ - a[1], to.f_82481_ - a[2]};
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (a[i] < min[i] || a[i] > max[i]) return -1;
                continue;
            }
            double t1 = (min[i] - a[i]) / d[i], t2 = (max[i] - a[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? enter : -1;
    }
}
