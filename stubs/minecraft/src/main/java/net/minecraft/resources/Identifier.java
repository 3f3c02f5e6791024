/* Stand-in for the game's identifier: a namespace and a path, written "namespace:path". */
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Comparator;

/**
 * This stub orders by namespace and then path, while the game compares path first; it also rejects
 * an empty namespace or path, where the game reads ":path" as minecraft:path and allows an empty
 * path.
 */
public final class Identifier implements Comparable<Identifier> {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(string -> {
        try {
            return DataResult.success(parse(string));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }, Identifier::toString);
    private static final Comparator<Identifier> ORDER = Comparator.comparing(Identifier::getNamespace).thenComparing(Identifier::getPath);

    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid identifier: '" + namespace + ":" + path + "'");
        }
        this.namespace = namespace;
        this.path = path;
    }

    /** {@code "namespace:path"}, or a bare path in the "minecraft" namespace. */
    public static Identifier parse(String string) {
        int colon = string.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", string) : new Identifier(string.substring(0, colon), string.substring(colon + 1));
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    /** By namespace, then path. */
    @Override
    public int compareTo(Identifier other) {
        return ORDER.compare(this, other);
    }
}
