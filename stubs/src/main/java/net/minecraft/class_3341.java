// Stand-in for Minecraft's BlockBox (class_3341): an inclusive box of blocks.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;

public class class_3341 {
    /**
     * A list shorter than six throws here, whereas Minecraft's codec returns a decode error.
     */
    public static final Codec<class_3341> field_29325 = Codec.INT.listOf().xmap(
            v -> new class_3341(v.get(0), v.get(1), v.get(2), v.get(3), v.get(4), v.get(5)),
            b -> List.of(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ));
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public class_3341(class_2338 pos) {
        this(pos.x, pos.y, pos.z, pos.x, pos.y, pos.z);
    }

    public int method_35415() { return minX; }

    public int method_35416() { return minY; }

    public int method_35417() { return minZ; }

    public int method_35418() { return maxX; }

    public int method_35419() { return maxY; }

    public int method_35420() { return maxZ; }

    @Override
    public String toString() {
        return "BlockBox[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
