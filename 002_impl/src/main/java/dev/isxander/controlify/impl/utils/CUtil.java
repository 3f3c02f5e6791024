/*
 * Holds the shared logger named Controlify and builds identifiers in the controlify namespace from
 * a bare path; the private constructor keeps the class from being instantiated.
 */
package dev.isxander.controlify.impl.utils;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CUtil {
    public static final Logger LOGGER = LoggerFactory.getLogger("Controlify");

    private CUtil() {
    }

    /** An identifier in the mod's namespace. */
    public static Identifier rl(String path) {
        return Identifier.fromNamespaceAndPath("controlify", path);
    }
}
