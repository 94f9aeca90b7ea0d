// Stand-in for Minecraft's MinecraftClient (class_310): world, player, integrated server, camera, screen, and its tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public class_437 field_1755;
    public boolean paused;
    /** What the HUD drew on the last frame. */
    public class_332 lastFrame;
    private final class_3300 resourceManager = new class_3300();
    private MinecraftServer server;
    private class_1297 cameraEntity;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public MinecraftServer method_1576() { return server; }

    public boolean method_1493() { return paused; }

    public void method_1504(class_1297 entity) { cameraEntity = entity; }

    public class_1297 method_1560() { return cameraEntity; }

    public class_3300 method_1478() { return resourceManager; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    /** Joins the integrated server as its player: client world, player and camera, then the join event. */
    public void joinWorld(MinecraftServer server, class_3222 serverPlayer) {
        this.server = server;
        field_1687 = new class_638(server.method_30002());
        field_1724 = new class_746(field_1687, serverPlayer.method_7334());
        receivePosition();
        cameraEntity = field_1724;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() { }, this);
    }

    /** disconnect: leaves the world; the client goes on ticking with no server, world or player. */
    public void method_18099() {
        server = null;
        field_1687 = null;
        field_1724 = null;
        cameraEntity = null;
    }

    /** One tick: the player's position arrives from the server, entities tick, the tick event runs, the HUD is drawn. */
    public void method_1574() {
        if (field_1687 != null) {
            receivePosition();
            field_1687.method_18116();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        lastFrame = new class_332(WIDTH, HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(lastFrame, 0.0F);
    }

    private void receivePosition() {
        class_3222 sp = server.method_3760().method_14602(field_1724.method_5667());
        if (sp != null) field_1724.method_5808(sp.method_23317(), sp.method_23318(), sp.method_23321(), sp.method_36454(), sp.method_36455());
    }
}
