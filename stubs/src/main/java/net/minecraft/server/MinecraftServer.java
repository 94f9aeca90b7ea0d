// Stand-in for Minecraft's MinecraftServer: the overworld, players, save folder, queued tasks and its tick.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5219;
import net.minecraft.class_5363;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7869;

public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final class_5455 registries;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324(this);
    private final class_5219 saveProperties;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(Path worldDir, class_5455 registries, class_5363 overworld, long seed, List<class_6880<class_7059>> structureSets) {
        this.worldDir = worldDir;
        this.registries = registries;
        this.overworld = new class_3218(this, overworld.comp_1012().comp_349(), overworld.comp_1013(), new class_7869(seed, structureSets));
        this.saveProperties = new class_5219(worldDir.getFileName().toString());
    }

    public class_3218 method_30002() { return overworld; }

    public class_3324 method_3760() { return playerManager; }

    public class_5455 method_30611() { return registries; }

    public class_5219 method_27728() { return saveProperties; }

    public Path method_27050(class_5218 path) { return worldDir.resolve(path.comp_1234()).normalize(); }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Starting: the structure placements are worked out, then SERVER_STARTED. */
    public void start() {
        overworld.method_14178().method_46642().method_46706();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One tick: queued tasks, the world, then END_SERVER_TICK. */
    public void method_3748() {
        // No START_SERVER_TICK event is fired first, unlike Fabric on Minecraft, which fires it
        // before each tick.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.method_18765();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() throws IOException {
        // Only the player manager is called; nothing is saved and no SERVER_STOPPING or
        // SERVER_STOPPED event is fired, unlike Fabric on Minecraft.
        playerManager.method_14617();
    }
}
