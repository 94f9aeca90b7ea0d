// Stand-in for Minecraft's ChunkPos (class_1923): a 16x16 column of the world.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public int method_8326() { return field_9181 << 4; }

    public int method_8328() { return field_9180 << 4; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180;
    }

    /**
     * Hashes differ from Minecraft's formula, though equal positions still hash alike.
     */
    @Override
    public int hashCode() { return 1664525 * field_9181 + field_9180; }

    @Override
    public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
