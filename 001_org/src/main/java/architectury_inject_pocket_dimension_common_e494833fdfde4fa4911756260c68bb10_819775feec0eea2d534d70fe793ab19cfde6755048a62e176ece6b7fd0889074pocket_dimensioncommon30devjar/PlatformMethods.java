/*
 * Reports the platform this build targets, always returning the fabric name.
 */
package architectury_inject_pocket_dimension_common_e494833fdfde4fa4911756260c68bb10_819775feec0eea2d534d70fe793ab19cfde6755048a62e176ece6b7fd0889074pocket_dimensioncommon30devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
