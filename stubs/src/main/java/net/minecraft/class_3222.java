// Stand-in for Minecraft's ServerPlayerEntity (class_3222): game mode, teleport and its server.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974 = new class_3225();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        method_5808(x, y, z, yaw, pitch);
    }

    public boolean method_7336(class_1934 mode) {
        if (field_13974.method_14257() == mode) return false;
        // Only the mode is stored here, whereas Minecraft also updates the player's abilities and
        // notifies clients.
        field_13974.gameMode = mode;
        return true;
    }

    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    @Override
    public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }
}
