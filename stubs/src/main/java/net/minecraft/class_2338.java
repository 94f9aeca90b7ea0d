// Stand-in for Minecraft's BlockPos (class_2338), with its Mutable form.
package net.minecraft;

/**
 * Unlike Minecraft's BlockPos, whose toImmutable returns an immutable position itself,
 * method_10062 here always allocates a copy, so a caller never gets the same instance back.
 */
public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    int x;
    int y;
    int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }

    public int method_10264() { return y; }

    public int method_10260() { return z; }

    public class_2338 method_10062() { return new class_2338(x, y, z); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_33097(int x) { this.x = x; return this; }

        public class_2339 method_33098(int y) { this.y = y; return this; }

        public class_2339 method_33099(int z) { this.z = z; return this; }
    }
}
