// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    /**
     * Unlike Fabric API, INIT and DISCONNECT are absent here.
     */
    public static final Event<Join> JOIN = new Event<>(listeners -> (h, s, client) -> listeners.forEach(l -> l.onPlayReady(h, s, client)));

    public interface Join {
        void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
    }
}
