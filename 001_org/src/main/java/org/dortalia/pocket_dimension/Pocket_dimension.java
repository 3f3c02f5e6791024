/*
 * Holds the mod id used for item ids and keys; init has an empty body.
 */
package org.dortalia.pocket_dimension;

public final class Pocket_dimension {
    public static final String MOD_ID = "pocket_dimension";

    public static void init() {
    }
}
