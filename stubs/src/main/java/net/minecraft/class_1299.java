// Stand-in for Minecraft's EntityType (class_1299) and its Builder: a factory with dimensions and flags.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /**
     * Not marked unsummonable or unsaveable here, unlike Minecraft's player type, and the null
     * factory makes method_5883 throw where Minecraft's returns null.
     */
    public static final class_1299<class_1657> field_6097 = class_1300.<class_1657>method_5903(null, class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_5905("player");
    private final class_4049<T> factory;
    final float width;
    final float height;
    public final boolean summonable;
    public final boolean saveable;

    private class_1299(class_1300<T> builder) {
        this.factory = builder.factory;
        this.width = builder.width;
        this.height = builder.height;
        this.summonable = builder.summonable;
        this.saveable = builder.saveable;
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<?> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean summonable = true;
        private boolean saveable = true;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The group is ignored here, whereas Minecraft's builder keeps it.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_5901() {
            summonable = false;
            return this;
        }

        public class_1300<T> method_5904() {
            saveable = false;
            return this;
        }

        public class_1299<T> method_5905(String id) { return new class_1299<>(this); }
    }
}
