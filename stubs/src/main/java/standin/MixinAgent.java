// Stand-in host (not the game): the java agent that applies the mods' mixins with the real Mixin library.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/asm/", "com/google/", "org/junit/", "org/apache/maven/", "org/slf4j/", "org/opentest4j/", "standin/"};
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();
        Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                if (mod.has("mixins")) {
                    for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                        // Object entries are read only for their config key. The environment key,
                        // which fabric.mod.json uses to limit a config to the client or the
                        // server, is ignored here, so every listed config is added whatever its
                        // side.
                        String config = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
                        try {
                            Mixins.addConfiguration(config);
                        } catch (Throwable t) {
                            record(config, t);
                        }
                    }
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        HostMixinService.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = HostMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || Arrays.stream(SKIPPED).anyMatch(name::startsWith)) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    byte[] mixed = transformer.transformClassBytes(dotted, dotted, bytes);
                    return mixed == bytes ? null : mixed;
                } catch (Throwable t) {
                    record(dotted, t);
                    return null;
                }
            }
        });
    }

    static void record(String what, Throwable t) {
        StringBuilder failure = new StringBuilder(what);
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            failure.append(cause == t ? ": " : " <- ").append(cause);
        }
        System.err.println("[stand-in host] mixin failure: " + failure);
        FAILURES.add(failure.toString());
    }

    public static List<String> failures() {
        return List.copyOf(FAILURES);
    }

    public static void audit() {
        MixinEnvironment.getCurrentEnvironment().audit();
    }
}
