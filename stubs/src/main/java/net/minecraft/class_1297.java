// Stand-in for Minecraft's Entity (class_1297): position, rotation, previous position, flags and portal entry.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    private final class_1299<?> type;
    protected class_1937 world;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public float field_5982;
    public float field_6004;
    public boolean field_5960;
    private boolean noGravity;
    private boolean invisible;
    private boolean removed;
    /** inNetherPortal and lastNetherPortalPosition, set by setInNetherPortal. */
    public boolean field_5963;
    public class_2338 field_5991;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    /**
     * Does nothing here, whereas Minecraft's base tick tracks previous positions, fire and
     * portals.
     */
    public void method_5773() {
    }

    public int method_5628() { return id; }

    public UUID method_5667() { return uuid; }

    public String method_5845() { return uuid.toString(); }

    public void method_5826(UUID uuid) { this.uuid = uuid; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public double method_23320() { return y + type.height * 0.85F; }

    public int method_31477() { return (int) Math.floor(x); }

    public int method_31478() { return (int) Math.floor(y); }

    public int method_31479() { return (int) Math.floor(z); }

    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    /**
     * Only stores the coordinates, whereas Minecraft also updates the block position, chunk
     * position and bounding box.
     */
    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        this.yaw = field_5982 = yaw;
        this.pitch = field_6004 = pitch;
    }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    /**
     * Always marks portal entry and records pos, whereas Minecraft skips this during a portal
     * cooldown and records the position only on the server.
     */
    public void method_5717(class_2338 pos) {
        field_5963 = true;
        field_5991 = pos.method_10062();
    }

    public void method_5650(class_5529 reason) { removed = true; }

    public boolean method_31481() { return removed; }

    public enum class_5529 { field_26999 }
}
