package com.bravitor.mod.world;

import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Ставит точку спавна мира и телепортирует туда новых игроков,
 * если overworld генерируется FloatingIslandsChunkGenerator.
 */
public class BravitorSpawn {

    /**
     * The player is placed 0.5 in from this block's corner on X and Z and one block above it, so
     * this block is the one stood on. The Y matches GeneratorConfig's default baseY of 200.
     */
    private static final class_2338 SPAWN_POS = new class_2338(-162, 200, 141);

    public static void register() {
        // На старте сервера — двигаем spawnpoint
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            class_3218 overworld = server.method_30002();
            // Only worlds whose overworld uses the floating-islands generator are touched. Other
            // worlds keep their normal spawn.
            if (!(overworld.method_14178().method_12129() instanceof FloatingIslandsChunkGenerator)) return;
            overworld.method_8554(SPAWN_POS, -90.0f); // yaw=-90 смотрит по +X
        });

        // При подключении к серверу — телепортируем только новых игроков.
        // Если в playerdata уже есть файл <uuid>.dat, значит игрок
        // играл здесь раньше — оставляем его в сохранённой позиции.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            class_3218 overworld = server.method_30002();
            // The same generator check as at startup, so players joining ordinary worlds are never
            // moved.
            if (!(overworld.method_14178().method_12129() instanceof FloatingIslandsChunkGenerator)) return;

            // Players returning to this world keep their saved position.
            if (!isNewPlayer(server, player)) return;

            // Yaw -90 matches the angle given to the world spawn at startup, so new players face
            // +X. Pitch 0 means level.
            player.method_14251(overworld,
                    SPAWN_POS.method_10263() + 0.5,
                    SPAWN_POS.method_10264() + 1,
                    SPAWN_POS.method_10260() + 0.5,
                    -90.0f, 0.0f);
        });
    }

    /**
     * Игрок считается «новым», если у него нет playerdata/[uuid].dat на диске.
     */
    private static boolean isNewPlayer(MinecraftServer server, class_3222 player) {
        try {
            Path playerDataDir = server.method_27050(class_5218.field_24182);
            Path dataFile = playerDataDir.resolve(player.method_5845() + ".dat");
            // This only checks that the file exists. Its contents are never read.
            return !Files.exists(dataFile);
        } catch (Exception e) {
            // Any failure counts the player as new, so the worst case is an extra teleport for a
            // returning player.
            return true; // если не смогли прочитать — подстрахуем, телепортируем
        }
    }
}
