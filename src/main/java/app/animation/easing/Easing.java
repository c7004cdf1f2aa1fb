/*
 * Easing curves: each maps elapsed time within duration to a value scaled by cur.
 */
package app.animation.easing;

public interface Easing {
    double easeOut(double time, double cur, double duration);

    double easeInOut(double time, double cur, double duration);
}
