/*
 * Plays a one-time camera flight in a world whose generator, from `server.method_30002()`, is a
 * `FloatingIslandsChunkGenerator`. `tick` decides once per world whether to play. `start` builds
 * the path and spawns a camera rig and a player clone, `update` moves the rig along the path on
 * each tick, and `end` or `cleanup` removes them. All state is static and shared between these
 * calls, and `reset` must run before another world so that `finished` is cleared. The path comes
 * from `IntroPathLoader`, with its last point replaced by the player's position, and is sampled by
 * cumulative length with a Catmull-Rom spline. The game mode is switched on the server thread at
 * start and restored at the end, but only in the same save directory.
 */
package com.bravitor.mod.client;

import com.mojang.authlib.GameProfile;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.GeneratorConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * Плавный полёт камеры от спавна до острова.
 *
 * Играет ТОЛЬКО если одновременно:
 * 1) включён параметр introCinematicEnabled, и
 * 2) это мир Островов с кастомным генератором, и
 * 3) это первый заход в мир.
 *
 * Траектория — подъём до апекса → зависание → пикирование к игроку.
 */
public final class WorldIntroCinematic {

    /**
     * `playing` is true from `start` until `end` or `cleanup`.
     */
    private static boolean playing;
    /**
     * Once set, `tick` stops re-checking the world; only `reset` clears it.
     */
    private static boolean finished;
    /**
     * Taken from `System.nanoTime()` at start; `tick` pushes it forward while the `method_1493`
     * check holds, so the elapsed time used by `update`, `isHovering` and `hoverAlpha` stops
     * advancing.
     */
    private static long startNanos;

    /**
     * Entity created in `start` and made the camera target through `method_1504`; `end` or
     * `cleanup` removes it from the world.
     */
    private static class_1297 rig;
    /**
     * `IntroPlayerClone` built from the player's profile and placed where the player stands,
     * facing `finalYaw`/`finalPitch`.
     */
    private static IntroPlayerClone clone;
    private static class_1657 player;

    /**
     * Точки траектории; последняя — позиция игрока.
     */
    private static List<IntroPathLoader.PathPoint> path;

    /** Накопленная длина дуги вдоль {@link #path}. */
    private static double[] cumLen;

    /** Индекс опорной точки-апекса в {@code path} (макс. Y). */
    private static int apexIdx;

    /** Множитель скорости полёта относительно базового тайминга. */
    private static final double SPEED_UP = 1.5;
    /** Подъём (мс): спавн → апекс. */
    private static final double ASCENT_MS = 16000.0 / SPEED_UP;
    /** Зависание над гладью — камера неподвижна. */
    private static final double HOVER_MS = 2500.0;
    /** Пике вниз: апекс → стартовая позиция игрока. */
    private static final double DESCENT_MS = 9000.0 / SPEED_UP;
    /**
     * Разгон в начале пикирования.
     */
    private static final double DESCENT_ACCEL_MS = 250.0;
    /**
     * With `SPEED_UP` 1.5 the phases last about 10667, 2500 and 6000 ms, so the flight ends after
     * about 19167 ms of elapsed time.
     */
    private static final double TOTAL_MS = ASCENT_MS + HOVER_MS + DESCENT_MS;

    /** После конца интро взгляд игрока удерживается на финальном направлении. */
    private static final double GAZE_LOCK_MS = 250.0;

    /**
     * Mode read on the server thread in `setSpectator`, applied back by `restoreGameMode`; null
     * means nothing to restore.
     */
    private static class_1934 savedGameMode;
    /**
     * Save path from `method_27050` at the moment the mode was saved, compared before restoring.
     */
    private static Path savedWorld;

    /**
     * Until this time, `tick` keeps forcing `finalYaw` and `finalPitch` onto the player.
     */
    private static long gazeLockEndNanos;
    private static float finalYaw;
    private static float finalPitch;

    /**
     * Only static members; never instantiated.
     */
    private WorldIntroCinematic() {
    }

    /** Сброс для следующего входа/другого мира. */
    public static void reset(class_310 client) {
        // `cleanup` first tears down any running flight; clearing `finished` then lets the next
        // `tick` run the world checks again.
        cleanup(client);
        playing = false;
        finished = false;
        path = null;
    }

    public static void tick(class_310 client) {
        if (playing) {
            // The world or player disappeared mid-flight, so the flight is torn down instead of
            // updated.
            if (client.field_1687 == null || client.field_1724 == null) {
                cleanup(client);
                return;
            }
            if (client.method_1493()) {
                // Adding one 50 ms tick to the start time per tick holds the elapsed time steady
                // while this check is true.
                startNanos += 50_000_000L;
                return;
            }
            update(client, client.field_1687, client.field_1724);

            class_746 p = client.field_1724;
            // After the rig moves, these player fields are reset on every tick of the flight: two
            // numbers to 0 and two flags to false.
            p.field_3913.field_3905 = 0;
            p.field_3913.field_3907 = 0;
            p.field_3913.field_3904 = false;
            p.field_3913.field_3903 = false;
            return;
        }

        // Checked ahead of `finished` so the lock still applies after `end` has set it.
        if (System.nanoTime() < gazeLockEndNanos && client.field_1724 != null) {
            client.field_1724.method_36456(finalYaw);
            client.field_1724.method_36457(finalPitch);
            return;
        }

        // The checks below run once per world: each branch sets `finished` or calls `start`, which
        // sets `playing` or `finished`.
        if (finished || client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        if (!isBravitorWorld(client)) {
            finished = true;
            return;
        }
        GeneratorConfig config = getBravitorConfig(client);
        if (config == null) {
            finished = true;
            return;
        }
        // With the flight disabled, `isFirstJoin` is still consulted so that only the first visit
        // shows the 2500 ms titles; that call also creates the marker.
        if (!config.introCinematicEnabled) {
            if (isFirstJoin(client)) {
                IntroTitleHud.startStandaloneTitles(2500L);
            }
            finished = true;
            return;
        }
        // The marker is created on the first true result, so a later visit returns false here.
        if (!isFirstJoin(client)) {
            finished = true;
            return;
        }
        start(client, client.field_1687, client.field_1724);
    }

    private static boolean isBravitorWorld(class_310 client) {
        MinecraftServer server = client.method_1576();
        if (server == null)
            return false;
        // Only the generator type is tested; with no server from `method_1576`, the world counts
        // as not matching.
        return server.method_30002().method_14178().method_12129() instanceof FloatingIslandsChunkGenerator;
    }

    private static GeneratorConfig getBravitorConfig(class_310 client) {
        MinecraftServer server = client.method_1576();
        if (server == null)
            return null;
        // Same test as `isBravitorWorld`, returning the generator's config instead.
        if (server
                .method_30002()
                .method_14178()
                .method_12129() instanceof FloatingIslandsChunkGenerator fig) {
            return fig.config;
        }
        return null;
    }

    private static boolean isFirstJoin(class_310 client) {
        MinecraftServer server = client.method_1576();
        // With no server, or a null or empty name from `method_150`, no marker can be checked, so
        // the join counts as the first.
        if (server == null)
            return true;
        String name = server.method_27728()
                .method_150();
        if (name == null || name.isEmpty())
            return true;
        // The empty file `bravitor_intro_done` in this directory marks the intro as shown; it is
        // created on the first call, so later calls return false.
        Path marker = server
                .method_27050(class_5218.field_24188)
                .resolve("bravitor_intro_done");
        try {
            if (Files.exists(marker))
                return false;
            Files.createFile(marker);
            return true;
        } catch (IOException e) {
            // A failed existence check or create counts as a first join.
            return true;
        }
    }

    private static void start(class_310 client, class_638 world, class_1657 player) {
        List<IntroPathLoader.PathPoint> loaded = IntroPathLoader.load();
        // With fewer than three points the apex cannot lie strictly between start and end, so the
        // flight is skipped.
        if (loaded.size() < 3) {
            finished = true;
            return;
        }

        // Находим апекс — пикирование идёт от апекса до игрока.
        int maxIdx = 0;
        for (int i = 1; i < loaded.size(); i++) {
            if (loaded.get(i).y > loaded.get(maxIdx).y)
                maxIdx = i;
        }
        double maxY = loaded.get(maxIdx).y;

        // Допуск 40 блоков: удаляем точки, по Y близкие к апексу (но не сам апекс).
        List<IntroPathLoader.PathPoint> pts = new ArrayList<>();
        for (int i = 0; i < loaded.size(); i++) {
            // Example: Y values 64, 150, 180, 170, 100 give maxY 180; 150 and 170 lie within 40
            // blocks and are dropped, leaving 64, 180, 100 with the apex at index 1.
            if (i == maxIdx || !(loaded.get(i).y >= maxY - 40.0)) {
                pts.add(loaded.get(i));
            }
        }

        // apexIdx — первый индекс с y == maxY
        apexIdx = -1;
        for (int i = 0; i < pts.size(); i++) {
            // Every other point at maxY was dropped by the filter, so the first match is the
            // original apex.
            if (pts.get(i).y == maxY) {
                apexIdx = i;
                break;
            }
        }

        // Если после обрезки апекс оказался на краю — fallback на исходный путь.
        if (apexIdx <= 0 || apexIdx >= pts.size() - 1) {
            pts = new ArrayList<>(loaded);
            apexIdx = 0;
            // The last point becomes the player's position below, so it is never the apex.
            for (int i = 1; i < pts.size() - 1; i++) {
                if (pts.get(i).y > pts.get(apexIdx).y)
                    apexIdx = i;
            }
        }

        // Последняя точка становится позицией глаз игрока.
        IntroPathLoader.PathPoint last = pts.get(pts.size() - 1);
        last.x = player.method_23317();
        last.y = player.method_23320();
        last.z = player.method_23321();
        last.yaw = -90.0f; // повёрнут на восток (+X)
        last.pitch = 0.0f; // горизонтальный взгляд

        // Reused by `spawnClone`, `end` and the gaze lock in `tick`, so the clone, the last camera
        // pose and the player all face the same way.
        finalYaw = last.yaw;
        finalPitch = last.pitch;

        path = pts;
        cumLen = new double[path.size()];
        cumLen[0] = 0.0;
        // Each entry adds the straight distance to the previous point, e.g. (0,0,0) then (3,4,0)
        // gives `cumLen[1]` = 5; `sample` maps a distance back to a segment.
        for (int i = 1; i < path.size(); i++) {
            IntroPathLoader.PathPoint a = path.get(i - 1), b = path.get(i);
            double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
            cumLen[i] = cumLen[i - 1] + Math.sqrt(dx * dx + dy * dy + dz * dz);
        }

        // `update` is reached only through a later `tick`, after the rig below exists.
        playing = true;
        startNanos = System.nanoTime();

        IntroPathLoader.PathPoint first = path.get(0);
        class_243 startPos = new class_243(first.x, first.y, first.z);
        rig = new CameraRigEntity(CameraRigEntity.TYPE, world);
        // Current and previous position and rotation are all set to the first point, so the first
        // tick has no earlier pose from anywhere else.
        rig.method_5808(startPos.field_1352, startPos.field_1351, startPos.field_1350, first.yaw, first.pitch);
        rig.method_23327(startPos.field_1352, startPos.field_1351, startPos.field_1350);
        rig.method_36456(first.yaw);
        rig.method_36457(first.pitch);
        rig.field_6014 = startPos.field_1352;
        rig.field_6036 = startPos.field_1351;
        rig.field_5969 = startPos.field_1350;
        rig.field_5982 = first.yaw;
        rig.field_6004 = first.pitch;
        // Added to the client world under its own id before the camera is pointed at it.
        world.method_2942(rig.method_5628(), rig);
        client.method_1504(rig);
        // The mode change runs later on the server thread, so it is not yet in effect when `start`
        // returns.
        setSpectator(client);

        spawnClone(world, player);
    }

    private static void spawnClone(class_638 world, class_1657 player) {
        if (player == null) {
            return;
        }
        GameProfile profile = player.method_7334();
        IntroPlayerClone c = new IntroPlayerClone(world, profile);
        // Height comes from `method_23318`, unlike the path end, which used `method_23320`.
        c.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), finalYaw, finalPitch);
        c.method_23327(player.method_23317(), player.method_23318(), player.method_23321());
        c.method_36456(finalYaw);
        c.method_36457(finalPitch);
        c.field_6014 = player.method_23317();
        c.field_6036 = player.method_23318();
        c.field_5969 = player.method_23321();
        c.field_5982 = finalYaw;
        c.field_6004 = finalPitch;
        world.method_2942(c.method_5628(), c);
        clone = c;
    }

    private static void update(class_310 client, class_1937 world, class_1657 player) {
        // Example: at 12000 ms the time is past `ASCENT_MS` (about 10667) but before 13167, so the
        // hover branch holds the apex pose.
        double elapsedMs = (System.nanoTime() - startNanos) / 1_000_000.0;
        if (elapsedMs >= TOTAL_MS) {
            end(client, player);
            return;
        }

        class_243 pos;
        float yaw, pitch;
        int n = path.size();

        if (elapsedMs < ASCENT_MS) {
            // Подъём: easeIn без торможения — камера подходит к апексу без остановки.
            double t = Math.max(elapsedMs, 0.0) / ASCENT_MS;
            double e = easeIn(t); // плавный старт (ease-in)
            double[] s = sample(e * cumLen[apexIdx], 0, apexIdx);
            pos = new class_243(s[0], s[1], s[2]);
            yaw = (float) s[3];
            pitch = (float) s[4];
        } else if (elapsedMs < ASCENT_MS + HOVER_MS) {
            // Зависание: камера неподвижна на апексе
            IntroPathLoader.PathPoint apex = path.get(apexIdx);
            pos = new class_243(apex.x, apex.y, apex.z);
            yaw = apex.yaw;
            pitch = apex.pitch;
        } else {
            // Пикирование: апекс → земля. Разгон за DESCENT_ACCEL_MS, затем постоянная скорость.
            double t = Math.min((elapsedMs - ASCENT_MS - HOVER_MS) / DESCENT_MS, 1.0);
            // About 0.0417 of the descent is spent accelerating; v ≈ 1.0213 is the cruise rate
            // that still reaches e = 1 at t = 1. The two pieces meet at t = `accelFraction` with
            // value ≈ 0.0213 and the same slope v.
            double accelFraction = DESCENT_ACCEL_MS / DESCENT_MS;
            double v = 1.0 / (1.0 - accelFraction / 2.0);
            double e;
            if (t < accelFraction) {
                e = (v / (2.0 * accelFraction)) * t * t;
            } else {
                e = v * (t - accelFraction / 2.0);
            }
            e = Math.min(e, 1.0); // ограничиваем 1.0, чтобы числовые ошибки не унесли позицию
            double aLen = cumLen[apexIdx];
            double[] s = sample(aLen + e * (cumLen[n - 1] - aLen), apexIdx, n - 1);
            pos = new class_243(s[0], s[1], s[2]);
            yaw = (float) s[3];
            pitch = (float) s[4];
        }

        // The pose before the move is stored in the previous fields, so each tick keeps both the
        // old and the new sample.
        rig.field_6014 = rig.method_23317();
        rig.field_6036 = rig.method_23318();
        rig.field_5969 = rig.method_23321();
        rig.field_5982 = rig.method_36454();
        rig.field_6004 = rig.method_36455();
        rig.method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
        rig.method_36456(yaw);
        rig.method_36457(pitch);
    }

    public static boolean isPlaying() {
        return playing;
    }

    /**
     * true, когда камера зависла на апексе (фаза HOVER).
     */
    public static boolean isHovering() {
        // Same window as the hover branch of `update`: from `ASCENT_MS` up to, but excluding,
        // `ASCENT_MS + HOVER_MS` after start.
        return playing
                && System.nanoTime() - startNanos >= (long) (ASCENT_MS * 1_000_000.0)
                && System.nanoTime() - startNanos < (long) ((ASCENT_MS + HOVER_MS) * 1_000_000.0);
    }

    /**
     * Прогресс фазы HOVER для fade-in: 0.0 — HOVER только начался,
     * 1.0 — прошло {@code fadeMs} мс с начала HOVER.
     */
    public static float hoverAlpha(int fadeMs) {
        // Example: `fadeMs` 1000 and 500 ms after the hover starts gives 0.5; before the hover it
        // is 0. Whole milliseconds, so the ramp moves in 1 ms steps.
        long elapsedMs = (System.nanoTime() - startNanos) / 1_000_000L;
        long hoverStart = (long) ASCENT_MS;
        double t = (double) (elapsedMs - hoverStart) / fadeMs;
        if (t <= 0.0)
            return 0.0f;
        if (t >= 1.0)
            return 1.0f;
        return (float) t;
    }

    private static double[] sample(double targetLen, int minIdx, int maxIdx) {
        int n = path.size();
        int idx = minIdx;
        // Finds the first point whose cumulative length reaches `targetLen` and uses the segment
        // ending there; if none qualifies, `idx` stays at `minIdx`.
        for (int i = minIdx + 1; i < n; i++) {
            if (cumLen[i] >= targetLen) {
                idx = i;
                break;
            }
        }
        idx = Math.max(idx - 1, minIdx);
        // Keeps the segment within [`minIdx`, `maxIdx`], so ascent samples stay before the apex
        // and descent samples after it. Example: `cumLen` 0, 5, 12 and `targetLen` 8 pick segment
        // 1 with local = 3/7.
        idx = Math.min(idx, Math.max(maxIdx - 1, minIdx));

        double segLen = cumLen[idx + 1] - cumLen[idx];
        // A zero-length segment from duplicate points gives local 0 instead of dividing by zero.
        double local = segLen <= 0.0 ? 0.0 : (targetLen - cumLen[idx]) / segLen;

        // Outer control points are clamped to the ends of the whole path, not to
        // `minIdx`/`maxIdx`, so points on both sides shape the curve near the apex.
        IntroPathLoader.PathPoint p0 = path.get(Math.max(idx - 1, 0));
        IntroPathLoader.PathPoint p1 = path.get(idx);
        IntroPathLoader.PathPoint p2 = path.get(idx + 1);
        IntroPathLoader.PathPoint p3 = path.get(Math.min(idx + 2, n - 1));

        class_243 pos = catmullRom(p0, p1, p2, p3, local);
        float yaw = catmullRomYaw(p0.yaw, p1.yaw, p2.yaw, p3.yaw, local);
        float pitch = catmullRomPitch(p0.pitch, p1.pitch, p2.pitch, p3.pitch, local);
        return new double[] { pos.field_1352, pos.field_1351, pos.field_1350, yaw, pitch };
    }

    /**
     * Clamped square, e.g. 0.5 gives 0.25.
     */
    private static double easeIn(double t) {
        if (t < 0)
            return 0;
        if (t > 1)
            return 1;
        return t * t;
    }

    /**
     * Clamped smoothstep, e.g. 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    private static double easeInOut(double t) {
        if (t < 0)
            return 0;
        if (t > 1)
            return 1;
        return t * t * (3.0 - 2.0 * t);
    }

    private static void setSpectator(class_310 client) {
        MinecraftServer server = client.method_1576();
        if (server == null || client.field_1724 == null)
            return;
        UUID uuid = client.field_1724.method_5667();
        // The player is looked up by UUID on the server thread; if the mode already equals
        // `field_9219`, `savedGameMode` is cleared so `restoreGameMode` does nothing.
        server.execute(() -> {
            class_3222 sp = server.method_3760().method_14602(uuid);
            if (sp == null)
                return;
            savedGameMode = sp.field_13974.method_14257();
            savedWorld = server.method_27050(class_5218.field_24188);
            if (savedGameMode == class_1934.field_9219) {
                savedGameMode = null;
                return;
            }
            sp.method_7336(class_1934.field_9219);
        });
    }

    private static void restoreGameMode(class_310 client) {
        class_1934 mode = savedGameMode;
        if (mode == null)
            return;
        MinecraftServer server = client.method_1576();
        // With no server or player (the player left) the mode stays saved, so the next join's
        // reset restores it in the world it was saved in; another world drops it.
        if (server == null || client.field_1724 == null)
            return;
        savedGameMode = null;
        if (!server.method_27050(class_5218.field_24188).equals(savedWorld))
            return;
        UUID uuid = client.field_1724.method_5667();
        // Runs on the server thread with the mode held in a local, since the field is already
        // cleared.
        server.execute(() -> {
            class_3222 sp = server.method_3760().method_14602(uuid);
            if (sp != null)
                sp.method_7336(mode);
        });
    }

    private static void end(class_310 client, class_1657 player) {
        playing = false;
        finished = true;
        restoreGameMode(client);
        // The camera goes back to the player before the rig is removed from the world.
        client.method_1504(player);
        if (client.field_1687 != null && rig != null) {
            client.field_1687.method_2945(rig.method_5628(), class_1297.class_5529.field_26999);
        }
        rig = null;
        removeClone(client.field_1687);
        // Opens the gaze-lock window checked in `tick` once `playing` is false.
        gazeLockEndNanos = System.nanoTime() + (long) (GAZE_LOCK_MS * 1_000_000.0);
        if (player != null) {
            player.method_36456(finalYaw);
            player.method_36457(finalPitch);
        }
    }

    private static void cleanup(class_310 client) {
        // Unlike `end`, this leaves `finished` as it is and sets no gaze lock.
        playing = false;
        restoreGameMode(client);
        if (client != null && client.field_1724 != null) {
            client.method_1504(client.field_1724);
        }
        if (client != null && client.field_1687 != null && rig != null) {
            client.field_1687.method_2945(rig.method_5628(), class_1297.class_5529.field_26999);
        }
        rig = null;
        if (client != null) {
            removeClone(client.field_1687);
        }
    }

    private static void removeClone(class_638 world) {
        if (world != null && clone != null) {
            world.method_2945(clone.method_5628(), class_1297.class_5529.field_26999);
        }
        // Cleared even when there is no world to remove the clone from.
        clone = null;
    }

    private static class_243 catmullRom(IntroPathLoader.PathPoint p0, IntroPathLoader.PathPoint p1,
            IntroPathLoader.PathPoint p2, IntroPathLoader.PathPoint p3, double t) {
        // Uniform Catmull-Rom weights: they sum to 1, with t = 0 giving p1 and t = 1 giving p2.
        double t2 = t * t, t3 = t2 * t;
        double a = -0.5 * t3 + t2 - 0.5 * t;
        double b = 1.5 * t3 - 2.5 * t2 + 1.0;
        double c = -1.5 * t3 + 2.0 * t2 + 0.5 * t;
        double d = 0.5 * t3 - 0.5 * t2;
        return new class_243(
                a * p0.x + b * p1.x + c * p2.x + d * p3.x,
                a * p0.y + b * p1.y + c * p2.y + d * p3.y,
                a * p0.z + b * p1.z + c * p2.z + d * p3.z);
    }

    /**
     * Linear blend, e.g. 10 to 20 at t = 0.5 gives 15.
     */
    private static float lerp(float a, float b, double t) {
        return (float) (a + (b - a) * t);
    }

    private static float catmullRomYaw(float p0, float p1, float p2, float p3, double t) {
        // Neighbours are unwrapped to within 180° of p1 so the turn takes the short way: p1 170
        // and p2 -170 give y2 190.
        float y0 = p1 + wrap180(p0 - p1);
        float y1 = p1;
        float y2 = p1 + wrap180(p2 - p1);
        float y3 = p1 + wrap180(p3 - p1);
        double t2 = t * t, t3 = t2 * t;
        double a = -0.5 * t3 + t2 - 0.5 * t;
        double b = 1.5 * t3 - 2.5 * t2 + 1.0;
        double c = -1.5 * t3 + 2.0 * t2 + 0.5 * t;
        double d = 0.5 * t3 - 0.5 * t2;
        float y = (float) (a * y0 + b * y1 + c * y2 + d * y3);
        // The blended value is wrapped back to within 180° of p1.
        return y1 + wrap180(y - y1);
    }

    private static float catmullRomPitch(float p0, float p1, float p2, float p3, double t) {
        double t2 = t * t, t3 = t2 * t;
        double a = -0.5 * t3 + t2 - 0.5 * t;
        double b = 1.5 * t3 - 2.5 * t2 + 1.0;
        double c = -1.5 * t3 + 2.0 * t2 + 0.5 * t;
        double d = 0.5 * t3 - 0.5 * t2;
        // Pitch is blended with the same weights but without wrapping.
        return (float) (a * p0 + b * p1 + c * p2 + d * p3);
    }

    private static float wrap180(float v) {
        // Java's % keeps the dividend's sign, giving (-360, 360), which is then folded into [-180,
        // 180], e.g. -340 becomes 20 and 190 becomes -170.
        float r = v % 360.0f;
        if (r > 180.0f)
            r -= 360.0f;
        if (r < -180.0f)
            r += 360.0f;
        return r;
    }
}
