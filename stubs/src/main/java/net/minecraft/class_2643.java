// Stand-in for Minecraft's EndGatewayBlockEntity (class_2643): sends what touches the gateway 1024 blocks further out from the origin.
package net.minecraft;

public class class_2643 {
    private final class_2338 pos;

    public class_2643(class_2338 pos) {
        this.pos = pos;
    }

    public static void method_11409(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity, class_2643 blockEntity) {
        double length = Math.max(1, Math.hypot(blockEntity.pos.method_10263(), blockEntity.pos.method_10260()));
        double x = pos.method_10263() + blockEntity.pos.method_10263() / length * 1024;
        double z = pos.method_10260() + blockEntity.pos.method_10260() / length * 1024;
        entity.method_5808(x + 0.5, pos.method_10264() + 1, z + 0.5, entity.method_36454(), entity.method_36455());
    }
}
