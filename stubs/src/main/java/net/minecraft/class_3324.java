// Stand-in for Minecraft's PlayerManager (class_3324): connects players, with their saved data, and saves them.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) if (player.method_5667().equals(uuid)) return player;
        return null;
    }

    /** onPlayerConnect: the saved position and game mode, or the world spawn; then the join event. */
    public void method_14570(class_3222 player) throws IOException {
        class_3218 world = server.method_30002();
        Path file = dataFile(player);
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                class_2487 nbt = class_2507.method_10629(in);
                player.method_5808(nbt.method_10574("x"), nbt.method_10574("y"), nbt.method_10574("z"), nbt.method_10583("yaw"), nbt.method_10583("pitch"));
                player.method_7336(class_1934.values()[nbt.method_10550("playerGameType")]);
            }
        } else {
            class_2338 spawn = world.method_43126();
            player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, world.method_43127(), 0);
        }
        players.add(player);
        world.method_18456().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() { }, server);
    }

    public void method_14617() throws IOException {
        for (class_3222 player : players) {
            // Only position, rotation and game mode are written, whereas Minecraft saves the
            // player's whole entity data.
            class_2487 nbt = new class_2487();
            nbt.method_10549("x", player.method_23317());
            nbt.method_10549("y", player.method_23318());
            nbt.method_10549("z", player.method_23321());
            nbt.method_10548("yaw", player.method_36454());
            nbt.method_10548("pitch", player.method_36455());
            nbt.method_10569("playerGameType", player.field_13974.method_14257().ordinal());
            Files.createDirectories(dataFile(player).getParent());
            try (OutputStream out = Files.newOutputStream(dataFile(player))) {
                class_2507.method_10634(nbt, out);
            }
        }
    }

    private Path dataFile(class_3222 player) {
        return server.method_27050(class_5218.field_24182).resolve(player.method_5845() + ".dat");
    }
}
