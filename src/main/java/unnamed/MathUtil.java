/*
 * Small integer helpers.
 */
package unnamed;

final class MathUtil {

    /**
     * Returns v negated when v is below zero.
     */
    static int abs(int v) {
        return v < 0 ? -v : v;
    }
}
