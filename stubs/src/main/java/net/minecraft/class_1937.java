// Stand-in for Minecraft's World (class_1937): block lookup, side and server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_5539 {
    public final boolean field_9236;

    protected class_1937(boolean client) {
        this.field_9236 = client;
    }

    public abstract class_2680 method_8320(class_2338 pos);

    public MinecraftServer method_8503() { return null; }
}
