/*
 * Cubic ease-out and ease-in-out curves that map time over duration to a value running from 0 to
 * cur.
 */
package app.animation.easing;

public final class CubicEasing implements Easing {
    @Override
    public final double easeOut(double time, double cur, double duration) {
        // Halfway through, t = -0.5 gives (-0.125 + 1) * cur = 0.875 * cur, so most of the change
        // happens early.
        return ((time = ((time / duration) - 1)) * time * time + 1) * cur + 0;
    }

    @Override
    public final double easeInOut(double time, double cur, double duration) {
        if ((time /= duration / 2) < 1) return ((cur / 2) * time * time * time) + 0;
        return ((cur / 2) * ((time -= 2) * time * time + 2)) + 0;
    }
}
