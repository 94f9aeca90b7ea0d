package com.bravitor.mod;

import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.EndStructurePiece;
import com.bravitor.mod.world.BravitorSpawn;
import com.bravitor.mod.world.BravitorWorldPresets;
import com.bravitor.mod.world.gen.structure.IslandMarkerPiece;
import com.bravitor.mod.world.gen.structure.IslandStructure;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BravitorMod implements ModInitializer {
    public static final String MOD_ID = "bravitor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Bravitor mod initializing...");
        // Registers the island structure type and both piece types under the "bravitor" namespace;
        // this must run during initialization, before any world loads and looks these ids up.
        class_2378.method_10230(class_7923.field_41147, id("island"), IslandStructure.TYPE);
        class_2378.method_10230(class_7923.field_41146, id("island_marker"), IslandMarkerPiece.TYPE);
        class_2378.method_10230(class_7923.field_41146, id("end_structure"), EndStructurePiece.TYPE);
        BravitorWorldPresets.register();
        BravitorSpawn.register();
        // Runs once per server tick, after the tick's own work, so fatigue is refreshed on every
        // tick.
        ServerTickEvents.END_SERVER_TICK.register(BravitorMod::tickUpperIslandFatigue);
    }

    /**
     * Каждый тик накладывает утомление на игроков оверворлда, которые
     * находятся на территории верхнего острова (эффект на 20 тиков,
     * без частиц, с иконкой).
     */
    private static void tickUpperIslandFatigue(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        // The overworld can be absent, for example while the server is starting or stopping;
        // without it there are no players to check.
        if (overworld == null) return;
        for (class_3222 player : overworld.method_18456()) {
            if (EndStructureLoader.isInUpperIslandTerritory(
                    player.method_31477(), player.method_31478(), player.method_31479())) {
                // A 20-tick duration lasts one second and is renewed every tick, so the effect
                // stays while the player is inside the territory and ends about a second after
                // leaving. The amplifier is 0, meaning level I.
                player.method_6092(new class_1293(
                        class_1294.field_5901, 20, 0, true, false, true));
            }
        }
    }

    /**
     * Builds an identifier in this mod's namespace, for example id("island") gives
     * "bravitor:island".
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
