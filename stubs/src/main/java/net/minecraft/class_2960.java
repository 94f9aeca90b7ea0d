// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_2960 {
    public static final Codec<class_2960> CODEC = Codec.STRING.xmap(class_2960::new, class_2960::toString);
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public class_2960(String id) {
        // Nothing is validated, and ":stone" keeps nothing as its namespace; Minecraft's
        // Identifier rejects invalid characters and reads that string as minecraft:stone.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
