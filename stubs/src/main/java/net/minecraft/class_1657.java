// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, effects, messages and head yaw.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1657 extends class_1297 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    /** The messages sent to this player; an action-bar message starts with "[action bar] ". */
    public final List<String> messages = new ArrayList<>();
    public float field_6241;
    public float field_6259;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    public void method_5773() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    /**
     * A fixed standing height, whereas Minecraft's varies with pose.
     */
    @Override
    public double method_23320() { return method_23318() + 1.62; }

    public GameProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }

    /**
     * Always slot 0, whereas Minecraft uses the selected hotbar slot.
     */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(0) : class_1799.field_8037;
    }

    /**
     * Replaces any existing effect outright, whereas Minecraft merges with it and may refuse.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public Collection<class_1293> method_6026() { return effects.values(); }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.getString());
    }

    public boolean method_7325() { return false; }

    public boolean method_7337() { return false; }
}
