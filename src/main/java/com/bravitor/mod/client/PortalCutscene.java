package com.bravitor.mod.client;

import com.bravitor.mod.mixin.client.GameRendererAccessor;
import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.StrongholdChunkCache;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * End-portal transition cutscene.
 * <p>
 * <b>Up</b> ({@code detectUp}): a player standing in a stronghold gateway's End portal
 * block is flown to the island anchor at y=910 — a vertical rise, then a glide across.
 * <p>
 * <b>Down</b> ({@code detectDown}): a player at island altitude near (but not inside)
 * the portal footprint is flown forward, dived toward the gateway and landed beside it.
 * The {@code minecraft:blur} post-shader is enabled for the middle part of the dive.
 * <p>
 * Both directions move a {@link CameraRigEntity} along eased keyframes, use it as the
 * camera entity, switch the server player to spectator, and clear held input so the
 * player doesn't steer mid-flight. A clone of the player stands at the destination, and
 * the server teleports the player there when the flight ends.
 */
public final class PortalCutscene {

    // Up traverse: rise to cruising altitude, then glide to the island anchor.
    private static final double UP_ASCENT_MS = 9500.0;     // vertical rise
    private static final double UP_APPROACH_MS = 2_500.0;  // glide to the island anchor
    private static final double UP_TOTAL_MS = UP_ASCENT_MS + UP_APPROACH_MS;
    // Down traverse.
    private static final double DOWN_TOTAL_MS = 6_500;
    private static final long COOLDOWN_NS = 6_000_000_000L;        // 6s cooldown after a cutscene ends

    // Up look: start pitched 70° (looking down), then level out to 0°.
    private static final float UP_LOOK_START_PITCH = 70f;
    // Up: fraction of the flight the starting pitch is held before levelling out.
    private static final float UP_HOLD_DOWN_T = 0.30f;
    // Up: the rise ends this far above the landing height before the glide.
    private static final double UP_EDGE_LIFT = 2.0;

    // Down dive keyframes along the flight (t in [0,1]).
    private static final double DOWN_FWD_T = 0.12;
    private static final double DOWN_DIVE_T = 0.82;
    private static final double FORWARD_DIST = 12.0;
    private static final double DIVE_DECK_Y = 40.0;
    private static final float DOWN_START_PITCH = 15f;
    private static final float DOWN_DIVE_PITCH = 85f;

    // Down-cutscene blur window: on for t in [BLUR_START_T, BLUR_END_T).
    private static final double BLUR_START_T = 0.22;
    private static final double BLUR_END_T = 0.80;

    private static boolean playing;
    private static long startNanos;
    private static class_1297 rig;          // camera entity (rig)
    private static IntroPlayerClone clone;  // player clone standing at the destination

    private static class_243 startPt, midPt, endPt, fwdPt, divePt, destination;
    private static boolean up;          // direction of the current/last played traverse
    private static class_243 destDir;   // horizontal travel direction (start → destination)
    private static boolean blurActive;  // minecraft:blur post-shader currently on?

    private static long cooldownUntilNanos;
    // Server player's game mode before the cutscene (restored on end / cleanup).
    // Stays null if the player was already in spectator, so spectator is never restored.
    private static class_1934 savedGameMode;
    private static Path savedWorld;

    private PortalCutscene() {}

    /**
     * reset tears down any running flight but does not change the cooldown.
     */
    public static void reset(class_310 client) { cleanup(client); playing = false; }
    public static boolean isPlaying() { return playing; }

    public static void tick(class_310 client) {
        if (playing) {
            // If the world or player disappears mid-flight, for example on disconnect, the camera,
            // rig, clone and game mode are all restored instead of leaving the flight running.
            if (client.field_1687 == null || client.field_1724 == null) { cleanup(client); return; }
            if (client.method_1493()) {
                // While paused, shift the start time so the flight resumes where it stopped.
                startNanos += 50_000_000L;
                return;
            }
            update(client, client.field_1687, client.field_1724);
            // Lock the player: clear held input every tick so movement keys can't steer
            // during the cinematic (the camera entity drives the view).
            class_746 p = client.field_1724;
            // The input is zeroed after update, so the values the player sends this tick have
            // their movement and the two input flags cleared.
            p.field_3913.field_3905 = 0f;
            p.field_3913.field_3907 = 0f;
            p.field_3913.field_3904 = false;
            p.field_3913.field_3903 = false;
            return;
        }
        if (client.field_1687 == null || client.field_1724 == null) return;
        // The cooldown begins only when a flight ends normally, which stops a player who lands
        // beside the gateway from triggering another ride at once.
        if (System.nanoTime() < cooldownUntilNanos) return;
        // Never start a portal traverse during the world intro cinematic.
        if (WorldIntroCinematic.isPlaying()) return;

        // Only in worlds whose overworld uses the floating-islands generator.
        MinecraftServer server = client.method_1576();
        if (server == null) return;
        // Only the integrated server is visible to the client here, so on a multiplayer connection
        // server is null and no cutscene ever starts.
        if (!(server.method_30002().method_14178().method_12129()
                instanceof FloatingIslandsChunkGenerator)) return;

        // A player in a gateway portal rides up; otherwise check for a ride down.
        if (!detectUp(client, client.field_1687, client.field_1724)) {
            detectDown(client, client.field_1687, client.field_1724);
        }
    }

    /** Is the player standing in a stronghold gateway's End portal block? Sends them UP
     *  to the matching island anchor. */
    private static boolean detectUp(class_310 client, class_638 world, class_1657 player) {
        class_2338 feet = player.method_24515();
        for (class_1923 base : StrongholdChunkCache.positions()) {
            class_2338 gw = EndStructureLoader.gatewayPosition(base);
            // This skips gateways whose portal block is absent in the client world, for example
            // when it is unloaded or not yet placed.
            if (!world.method_8320(gw).method_27852(class_2246.field_10613)) continue;
            if (isAtGateway(feet, gw)) {
                start(client, world, player, gw, base, /*up*/ true);
                return true;
            }
        }
        return false;
    }

    /** Player at island altitude (y 830–1030) within 24 blocks of the nearest
     *  stronghold's portal footprint, but not inside it → ride DOWN to the gateway. */
    private static boolean detectDown(class_310 client, class_638 world, class_1657 player) {
        if (player.method_23318() < 830.0 || player.method_23318() > 1030.0) return false;
        // No stronghold nearby → nothing to ride down to.
        class_2338 strongholdPos = EndStructureLoader.nearestStronghold(
                (int) Math.floor(player.method_23317()), (int) Math.floor(player.method_23321()));
        if (strongholdPos == null) return false;
        int[] fp = EndStructureLoader.portalFootprint(strongholdPos);
        int minX = fp[0], maxX = fp[1], minZ = fp[2], maxZ = fp[3];
        double px = player.method_23317(), pz = player.method_23321();
        // The player must be within 24 blocks of the footprint on both axes, a square band around
        // it rather than a circle.
        if (px < minX - 24 || px > maxX + 24 || pz < minZ - 24 || pz > maxZ + 24) return false;
        boolean onPortal = px >= minX && px <= maxX && pz >= minZ && pz <= maxZ;
        // Standing inside the footprint does not trigger a ride down. This keeps a player who has
        // just landed or is standing on the portal from being sent straight back.
        if (onPortal) return false; // inside the footprint — no cutscene

        class_2338 gw = EndStructureLoader.gatewayPosition(strongholdPos);
        // The stronghold's block position is converted to its chunk by a floor division by 16 (>>
        // 4), which also holds for negative coordinates.
        start(client, world, player, gw, new class_1923(strongholdPos.method_10263() >> 4, strongholdPos.method_10260() >> 4), /*up*/ false);
        return true;
    }

    private static boolean isAtGateway(class_2338 feet, class_2338 gw) {
        if (feet.method_10263() != gw.method_10263() || feet.method_10260() != gw.method_10260()) return false;
        int dy = feet.method_10264() - gw.method_10264();
        // Feet may be level with the portal block or up to 2 blocks above it, but the player must
        // be in the same column.
        return dy >= 0 && dy <= 2;
    }

    private static void start(class_310 client, class_638 world, class_1657 player,
                              class_2338 gw, class_1923 stronghold, boolean up) {
        PortalCutscene.up = up;
        class_243 start, mid, end;
        if (up) {
            // Gateway → island anchor (Z+3). Two-phase flight:
            //   start → mid: vertical rise to UP_EDGE_LIFT above the landing height.
            //   mid → end:   glide across at that altitude to the island anchor.
            start = new class_243(gw.method_10263() + 0.5, gw.method_10264() + 1.0, gw.method_10260() + 0.5);
            // The anchor is taken from the chunk's minimum block X and Z, offset +3 on Z, and sits
            // at the island anchor height of 910.
            end = new class_243(stronghold.method_8326() + 0.5, 910.0, stronghold.method_8328() + 3 + 0.5);
            // The rise stays on the gateway's column and stops UP_EDGE_LIFT above the anchor
            // height, at 912. Only the glide moves the camera horizontally.
            mid = new class_243(start.field_1352, end.field_1351 + UP_EDGE_LIFT, start.field_1350);
        } else {
            // Current position → one block above the gateway, 4 blocks toward +Z.
            start = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
            // Y = 200 is used only to build a BlockPos for gatewayPosition. The landing height
            // comes from the Y that gatewayPosition returns.
            class_2338 anchor = new class_2338(stronghold.method_8326(), 200, stronghold.method_8328());
            class_2338 landingGateway = EndStructureLoader.gatewayPosition(anchor);
            // Landing one block above the gateway and 4.5 blocks toward +Z puts the destination
            // beside the portal instead of in it.
            end = new class_243(landingGateway.method_10263() + 0.5, landingGateway.method_10264() + 1, landingGateway.method_10260() + 4.5);
            mid = null;
        }
        destination = end;
        startPt = start; midPt = mid; endPt = end;

        // Reset blur state for the run.
        blurActive = false;

        // DOWN keyframes: a level run forward along the travel direction, then a dive to
        // DIVE_DECK_Y above the destination. The UP flight uses only start/mid/end.
        class_243 hz = new class_243(end.field_1352 - start.field_1352, 0, end.field_1350 - start.field_1350);
        // A zero horizontal offset would make normalize divide by zero, so travel falls back to
        // +Z. This happens on the up flight when the gateway and anchor share an X and a Z.
        destDir = hz.method_1027() > 0 ? hz.method_1029() : new class_243(0, 0, 1);
        if (up) {
            fwdPt = null;
            divePt = null;
        } else {
            fwdPt = start.method_1019(destDir.method_1021(FORWARD_DIST));
            divePt = new class_243(end.field_1352, end.field_1351 + DIVE_DECK_Y, end.field_1350);
        }
        // This yaw faces destDir in the game's convention, where yaw 0 looks toward +Z. For
        // example, destDir (0,0,1) gives atan2(0,1) = 0°, and (1,0,0) gives atan2(-1,0) = -90°.
        float yaw = (float) Math.toDegrees(Math.atan2(-destDir.field_1352, destDir.field_1350));

        playing = true;
        startNanos = System.nanoTime();

        rig = new CameraRigEntity(CameraRigEntity.TYPE, world);
        rig.method_5808(start.field_1352, start.field_1351, start.field_1350, yaw, 0f);
        rig.method_23327(start.field_1352, start.field_1351, start.field_1350);
        // The prev* fields are seeded with the start pose so that the first rendered frame does
        // not interpolate from the origin.
        rig.field_6014 = start.field_1352; rig.field_6036 = start.field_1351; rig.field_5969 = start.field_1350;
        rig.field_5982 = yaw; rig.field_6004 = 0f;
        world.method_2942(rig.method_5628(), rig);

        client.method_1504(rig);
        // Switch the server-side player to SPECTATOR for the flight.
        setSpectator(client);
        // A clone of the player stands at the destination until the cutscene ends.
        spawnClone(world, player);
    }

    /** Spawn a clone of the player at the destination of the cutscene, with a fixed
     *  yaw and pitch per direction; removed in {@link #end} / {@link #cleanup}. */
    private static void spawnClone(class_638 world, class_1657 player) {
        IntroPlayerClone c = new IntroPlayerClone(world, player.method_7334());
        float cloneYaw = up ? 0f : 180f;
        float clonePitch = up ? 60f : -80f;  // UP looks down; DOWN looks up
        class_243 p = destination;
        c.method_5808(p.field_1352, p.field_1351, p.field_1350, cloneYaw, clonePitch);
        c.method_23327(p.field_1352, p.field_1351, p.field_1350);
        c.method_36456(cloneYaw);
        c.method_36457(clonePitch);
        c.field_6014 = p.field_1352; c.field_6036 = p.field_1351; c.field_5969 = p.field_1350;
        c.field_5982 = cloneYaw;    c.field_6004 = clonePitch;
        world.method_2942(c.method_5628(), c);
        clone = c;
    }

    private static void update(class_310 client, class_1937 world, class_1657 player) {
        double elapsedMs = (System.nanoTime() - startNanos) / 1_000_000.0;
        double total = up ? UP_TOTAL_MS : DOWN_TOTAL_MS;
        double t = Math.min(elapsedMs / total, 1.0);

        class_243 pos;
        float pitch;
        if (up) {
            // Rise (easeInOutCubic) to midPt, then a smoothstep glide to endPt.
            double ascentEnd = UP_ASCENT_MS / UP_TOTAL_MS;
            if (t < ascentEnd) {
                pos = startPt.method_1019(midPt.method_1020(startPt).method_1021(easeInOutCubic(t / ascentEnd)));
            } else {
                // Smoothstep starts and ends with zero slope. Because the rise also ends with zero
                // slope, the camera does not jerk at the handover to the glide.
                pos = midPt.method_1019(endPt.method_1020(midPt).method_1021(smoothstep((t - ascentEnd) / (1.0 - ascentEnd))));
            }
            // Hold the starting pitch, then level out by the end of the rise.
            if (t <= UP_HOLD_DOWN_T) {
                pitch = UP_LOOK_START_PITCH;
            } else if (t < ascentEnd) {
                // The pitch levels out between t = 0.30 and t ≈ 0.79, so it is already at 0° when
                // the glide begins. This assumes UP_HOLD_DOWN_T stays below ascentEnd, or the
                // divisor turns negative.
                pitch = lerp(UP_LOOK_START_PITCH, 0f, smoothstep((t - UP_HOLD_DOWN_T) / (ascentEnd - UP_HOLD_DOWN_T)));
            } else {
                pitch = 0f;
            }
        } else {
            if (t < DOWN_FWD_T) {
                // 1) Level run forward.
                pos = startPt.method_1019(fwdPt.method_1020(startPt).method_1021(easeOutQuad(t / DOWN_FWD_T)));
            } else if (t < DOWN_DIVE_T) {
                // 2) Dive: accelerating drop to DIVE_DECK_Y above the destination.
                pos = fwdPt.method_1019(divePt.method_1020(fwdPt).method_1021(easeInCubic((t - DOWN_FWD_T) / (DOWN_DIVE_T - DOWN_FWD_T))));
            } else {
                // 3) Ease out onto the destination.
                pos = divePt.method_1019(endPt.method_1020(divePt).method_1021(easeOutCubic((t - DOWN_DIVE_T) / (1.0 - DOWN_DIVE_T))));
            }
            // DOWN look follows the same stages: tilt down on the run, steepen in the
            // dive, then level out for the landing.
            if (t < DOWN_FWD_T) {
                // The value 55.249996 is both the end pitch of the run and the start pitch of the
                // dive, so the two stages meet without a jump in pitch.
                pitch = lerp(DOWN_START_PITCH, 55.249996f, smoothstep(t / DOWN_FWD_T));
            } else if (t < DOWN_DIVE_T) {
                pitch = lerp(55.249996f, DOWN_DIVE_PITCH, smoothstep((t - DOWN_FWD_T) / (DOWN_DIVE_T - DOWN_FWD_T)));
            } else {
                pitch = lerp(DOWN_DIVE_PITCH, 0f, smoothstep((t - DOWN_DIVE_T) / (1.0 - DOWN_DIVE_T)));
            }
            // Blur on inside the blur window, off once it has passed.
            if (!blurActive && t >= BLUR_START_T && t < BLUR_END_T) {
                enableBlur(client);
            } else if (blurActive && t >= BLUR_END_T) {
                disableBlur(client);
            }
        }

        // The end check uses raw elapsed time rather than the clamped t, so the final frame is
        // posed from t = 1 and passes its pitch on to the teleport.
        if (elapsedMs >= total) {
            end(client, player, pitch);
            return;
        }

        // Copy the current pose into prev* so the camera interpolates between ticks,
        // then apply the new pose. Yaw faces the horizontal travel direction.
        float yaw = (float) Math.toDegrees(Math.atan2(-destDir.field_1352, destDir.field_1350));
        // The old pose must be copied into the prev* fields before the new one is set; if this
        // order is reversed, the render interpolation sees no motion and the camera jumps between
        // ticks.
        rig.field_6014 = rig.method_23317();
        rig.field_6036 = rig.method_23318();
        rig.field_5969 = rig.method_23321();
        rig.field_5982 = rig.method_36454();
        rig.field_6004 = rig.method_36455();
        rig.method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
        rig.method_36456(yaw);
        rig.method_36457(pitch);
    }

    // ---- blur (GameRenderer post-processor) ----

    /** Load the {@code minecraft:blur} post-processor; on failure the blur stays off. */
    private static void enableBlur(class_310 client) {
        if (blurActive) return;
        try {
            GameRendererAccessor accessor = (GameRendererAccessor) client.field_1773;
            accessor.bravitor$loadPostProcessor(new class_2960("minecraft", "blur"));
            blurActive = true;
        } catch (Exception e) {
            // If loading the post-processor throws, blurActive stays false. Later ticks inside the
            // window will then try to enable it again.
            blurActive = false;
        }
    }

    private static void disableBlur(class_310 client) {
        if (!blurActive) return;
        try {
            if (client != null && client.field_1773 != null) {
                client.field_1773.method_3207();
            }
        } catch (Exception ignored) {}
        // blurActive is cleared even if disabling throws, so the next run starts from a known
        // state.
        blurActive = false;
    }

    // ---- spectator + end ----

    /**
     * On the server thread, record the player's game mode and switch them to SPECTATOR.
     * If they are already in spectator nothing is recorded, so {@link #restoreGameMode}
     * never restores spectator.
     */
    private static void setSpectator(class_310 client) {
        MinecraftServer server = client.method_1576();
        if (server == null || client.field_1724 == null) return;
        UUID uuid = client.field_1724.method_5667();
        // The server lookup runs on the server thread. savedGameMode is written there but read on
        // the client thread in restoreGameMode.
        server.execute(() -> {
            class_3222 sp = server.method_3760().method_14602(uuid);
            if (sp == null) return;
            savedGameMode = sp.field_13974.method_14257();
            savedWorld = server.method_27050(class_5218.field_24188);
            // Spectator is recorded as null here so that restoreGameMode skips the switch and
            // never puts the player back into a mode they were already in.
            if (savedGameMode == class_1934.field_9219) { savedGameMode = null; return; } // already there — nothing to restore
            sp.method_7336(class_1934.field_9219);
        });
    }

    /** Restore the player to {@link #savedGameMode} if one was recorded. The game mode
     *  change is dispatched onto the server thread. */
    private static void restoreGameMode(class_310 client) {
        class_1934 mode = savedGameMode;
        if (mode == null) return;
        MinecraftServer server = client.method_1576();
        // With no server or player (the player left) the mode stays saved, so the next join's
        // reset restores it in the world it was saved in; another world drops it.
        if (server == null || client.field_1724 == null) return;
        // Cleared once the restore is dispatched, so a second call from end followed by cleanup
        // can never apply the same mode twice.
        savedGameMode = null;
        if (!server.method_27050(class_5218.field_24188).equals(savedWorld)) return;
        UUID uuid = client.field_1724.method_5667();
        server.execute(() -> {
            class_3222 sp = server.method_3760().method_14602(uuid);
            if (sp != null) sp.method_7336(mode);
        });
    }

    private static void end(class_310 client, class_1657 player, float finalPitch) {
        playing = false;
        float finalYaw = (float) Math.toDegrees(Math.atan2(-destDir.field_1352, destDir.field_1350));
        disableBlur(client);
        // The game mode is restored before the teleport is queued. Both tasks go to the same
        // server executor, so they run in that order.
        restoreGameMode(client);
        // Restore the camera (client), then let the server teleport the player to the destination.
        client.method_1504(player);
        if (client.field_1687 != null && rig != null) {
            client.field_1687.method_2945(rig.method_5628(), class_1297.class_5529.field_26999);
        }
        rig = null;
        if (client.field_1687 != null && clone != null) {
            client.field_1687.method_2945(clone.method_5628(), class_1297.class_5529.field_26999);
        }
        clone = null;

        MinecraftServer server = client.method_1576();
        if (server != null && player != null) {
            UUID uuid = player.method_5667();
            class_243 dest = destination;
            server.execute(() -> {
                class_3222 sp = server.method_3760().method_14602(uuid);
                // The teleport always targets the overworld (method_30002), which is the same
                // world checked for the floating-islands generator.
                if (sp != null) sp.method_14251(server.method_30002(), dest.field_1352, dest.field_1351, dest.field_1350, finalYaw, finalPitch);
            });
        }
        cooldownUntilNanos = System.nanoTime() + COOLDOWN_NS;
    }

    private static void cleanup(class_310 client) {
        playing = false;
        disableBlur(client);
        restoreGameMode(client);
        if (client != null && client.field_1724 != null) client.method_1504(client.field_1724);
        if (client != null && client.field_1687 != null && rig != null) {
            client.field_1687.method_2945(rig.method_5628(), class_1297.class_5529.field_26999);
        }
        rig = null;
        if (client != null && client.field_1687 != null && clone != null) {
            client.field_1687.method_2945(clone.method_5628(), class_1297.class_5529.field_26999);
        }
        clone = null;
    }

    // ---- easing ----
    private static double smoothstep(double t) {
        // Each easing clamps t to [0,1], so stage fractions that fall slightly outside the range
        // cannot overshoot the keyframes.
        t = Math.max(0, Math.min(t, 1));
        return t * t * (3 - 2 * t);
    }
    private static double easeInOutCubic(double t) {
        t = Math.max(0, Math.min(t, 1));
        // This is symmetric around 0.5: for example, t = 0.25 gives 0.0625 and t = 0.75 gives
        // 0.9375.
        return t < 0.5 ? 4 * t * t * t : 1 - Math.pow(-2 * t + 2, 3) / 2;
    }
    private static double easeOutCubic(double t) {
        t = Math.max(0, Math.min(t, 1));
        return 1 - Math.pow(1 - t, 3);
    }
    private static double easeInCubic(double t) {
        t = Math.max(0, Math.min(t, 1));
        return t * t * t;
    }
    private static double easeOutQuad(double t) {
        t = Math.max(0, Math.min(t, 1));
        return 1 - (1 - t) * (1 - t);
    }
    private static float lerp(float a, float b, double t) {
        return (float) (a + (b - a) * t);
    }
}
