// Stand-in host (not the game): runs the mod in a world folder for a number of ticks and prints what came of it.
package standin;

import java.nio.file.Path;
import java.util.stream.Collectors;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5317;

public final class Start {
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : "run/world");
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 600;
        long seed = args.length > 2 ? Long.parseLong(args[2]) : 0L;
        Host host = Host.open(dir, seed);
        System.out.println("preset: " + class_5317.field_25050.method_29177() + ", generator: "
                + host.server.method_30002().method_14178().method_12129().getClass().getSimpleName());
        System.out.println("world spawn: " + host.server.method_30002().method_43126() + " angle " + host.server.method_30002().method_43127());
        report("joined", host);
        long start = System.nanoTime();
        for (int tick = 1; tick <= ticks; tick++) {
            host.tick();
            if (tick % 20 == 0 || tick == ticks) {
                System.out.printf("second %.1f: camera %s, game mode %s%n", tick / 20.0,
                        Host.CLIENT.method_1560() == Host.CLIENT.field_1724 ? "the player" : Host.CLIENT.method_1560().getClass().getSimpleName(), host.player.field_13974.method_14257().method_8381());
            }
            long wait = start + tick * 50_000_000L - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        report("after " + ticks + " ticks", host);
        host.stop();
        MixinAgent.audit();
        if (!MixinAgent.failures().isEmpty()) {
            System.out.println("mixin failures: " + MixinAgent.failures());
            System.exit(1);
        }
    }

    private static void report(String when, Host host) {
        class_3222 p = host.player;
        class_2338 below = new class_2338(p.method_31477(), p.method_31478() - 1, p.method_31479());
        System.out.printf("%s: player at %.2f %.2f %.2f yaw %.1f pitch %.1f, standing on %s, biome %s, effects %s%n", when,
                p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(),
                host.server.method_30002().method_8320(below),
                host.server.method_30002().method_23753(p.method_24515()).method_40230().map(k -> k.method_29177().toString()).orElse("?"),
                p.method_6026().stream().map(Object::toString).collect(Collectors.toList()));
    }
}
