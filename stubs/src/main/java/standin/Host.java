// Stand-in host (not the game): starts the mods as the game would (entrypoints, registries) and runs a world with one player.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public static final class_310 CLIENT = new class_310();
    public static final class_5455 REGISTRIES = new class_5455();
    public static final GameProfile PROFILE = new GameProfile(
            UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
    private static boolean booted;
    public final MinecraftServer server;
    public final class_3222 player;

    private Host(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** What the game does once: each main, then each client entrypoint, then the registries, WorldPresets.bootstrap included. */
    public static synchronized void boot() throws Exception {
        if (booted) return;
        booted = true;
        FabricLoader.getInstance().setGameInstance(CLIENT);
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(side)) continue;
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    // Each entry must be a plain class name with a no-argument constructor; Fabric
                    // Loader also accepts objects with an adapter and field or method references,
                    // which fail here.
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (side.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        class_2378<class_1959> biomes = REGISTRIES.add(class_7924.field_41236);
        for (java.lang.reflect.Field key : class_1972.class.getFields()) {
            @SuppressWarnings("unchecked") class_5321<class_1959> biome = (class_5321<class_1959>) key.get(null);
            biomes.method_46838(biome, new class_1959());
        }
        loadDimensionTypes(REGISTRIES.add(class_7924.field_41241));
        class_2378<class_5284> noise = REGISTRIES.add(class_7924.field_41243);
        noise.method_46838(class_5284.field_26355, new class_5284(-64, 384));
        noise.method_46838(class_5284.field_26357, new class_5284(0, 256));
        noise.method_46838(class_5284.field_26358, new class_5284(0, 256));
        class_2378<class_8197> parameters = REGISTRIES.add(class_7924.field_43089);
        parameters.method_46838(class_8198.field_42990, new class_8197(List.of(biomes.method_40290(class_1972.field_9451))));
        parameters.method_46838(class_8198.field_42991, new class_8197(List.of(biomes.method_40290(class_1972.field_9461))));
        REGISTRIES.add(class_7924.field_41248).method_46838(
                class_5321.method_29179(class_7924.field_41248, new class_2960("strongholds")),
                new class_7059(List.of(new class_3188(new class_3195.class_7302())), new class_6871(32, 3, 128)));
        class_5317.method_41593(REGISTRIES.add(class_7924.field_41250));
    }

    /** Dimension types from data/<namespace>/dimension_type/<name>.json on the class path. */
    private static void loadDimensionTypes(class_2378<class_2874> types) throws Exception {
        for (URL url : Collections.list(ClassLoader.getSystemResources("data"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            try (Stream<Path> files = Files.walk(Path.of(uri))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    // Files in subfolders of dimension_type are skipped, unlike Minecraft's data
                    // pack loading, which gives them ids that include the folder path.
                    if (!file.toString().endsWith(".json") || !name(file.getParent()).equals("dimension_type")) continue;
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    types.method_46838(class_5321.method_29179(class_7924.field_41241, new class_2960(name(file.getParent().getParent()),
                                    name(file).replace(".json", ""))),
                            new class_2874(json.get("min_y").getAsInt(), json.get("height").getAsInt()));
                }
            }
        }
    }

    private static String name(Path path) { return path.getFileName().toString().replace("/", ""); }

    /** The world in folder dir, with the dimensions of the preset WorldPresets.DEFAULT names: started, the player joined. */
    public static Host open(Path dir, long seed) throws Exception {
        boot();
        class_7145 preset = REGISTRIES.<class_7145>method_30530(class_7924.field_41250).method_10223(class_5317.field_25050.method_29177());
        return open(dir, seed, preset.method_45546());
    }

    /** The world in folder dir with the given dimensions: the server starts, then the player joins it and the client. */
    public static Host open(Path dir, long seed, class_7723 dimensions) throws Exception {
        boot();
        Files.createDirectories(dir);
        List<class_6880<class_7059>> structureSets = new ArrayList<>();
        REGISTRIES.<class_7059>method_30530(class_7924.field_41248).entries().forEach(structureSets::add);
        MinecraftServer server = new MinecraftServer(dir, REGISTRIES, dimensions.comp_1014().get(class_5363.field_25412), seed, structureSets);
        server.start();
        class_3222 player = new class_3222(server, server.method_30002(), PROFILE);
        server.method_3760().method_14570(player);
        CLIENT.joinWorld(server, player);
        return new Host(server, player);
    }

    /** One server tick, then one client tick. */
    public void tick() {
        // Both ticks run in turn on the calling thread, unlike the game, where the integrated
        // server ticks on its own thread.
        server.method_3748();
        CLIENT.method_1574();
    }

    public void stop() throws Exception {
        server.stop();
    }
}
