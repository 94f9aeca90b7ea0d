package com.bravitor.mod.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Траектория камеры задаётся вне кода — в {@code assets/bravitor/cutscene/prolet.json}
 * (ресурс мода) и читается на клиенте.
 */
public class IntroPathLoader {

    public static final class_2960 PATH_ID =
            new class_2960("bravitor", "cutscene/prolet.json");

    public static final class PathPoint {
        public double x;
        public double y;
        public double z;
        public float yaw;
        public float pitch;
    }

    /**
     * Holds the path after the first successful call. An empty list is cached too, so a missing
     * file is not looked up again until clearCache is called.
     */
    private static List<PathPoint> cached;

    /** Траектория из assets (кэшируется после первой загрузки). */
    public static List<PathPoint> load() {
        if (cached != null) return cached;
        cached = load(PATH_ID);
        return cached;
    }

    /**
     * Читает JSON по указанному ресурсу и возвращает список точек траектории.
     *
     * @return список точек или пустой список, если файл не найден/поврежден.
     */
    public static List<PathPoint> load(class_2960 id) {
        List<PathPoint> out = new ArrayList<>();
        // Goes through the client resource manager, so this loader must only run on the client and
        // after resources have loaded.
        class_310 client = class_310.method_1551();
        try {
            var optional = client.method_1478().method_14486(id);
            if (optional.isPresent()) {
                // The resource stream is read as UTF-8 and closed by try-with-resources even if
                // parsing fails.
                try (InputStreamReader reader = new InputStreamReader(
                        optional.get().method_14482(), StandardCharsets.UTF_8)) {
                    List<PathPoint> parsed = new Gson().fromJson(
                            reader,
                            new TypeToken<List<PathPoint>>() {}.getType());
                    // Gson returns null for an empty or "null" document; in that case the empty
                    // list is kept.
                    if (parsed != null) out = parsed;
                }
            }
        } catch (IOException | RuntimeException e) {
            out = new ArrayList<>();
        }
        return out;
    }

    /** Сбрасывает кэш. */
    public static void clearCache() {
        cached = null;
    }
}
