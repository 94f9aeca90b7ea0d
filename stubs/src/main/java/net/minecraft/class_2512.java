// Stand-in for Minecraft's NbtHelper (class_2512): a block state from its {Name, Properties} compound.
package net.minecraft;

public class class_2512 {
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        class_2248 block;
        try {
            block = blocks.method_46747(class_5321.method_29179(class_7924.field_41254, new class_2960(nbt.method_10558("Name")))).comp_349();
        } catch (IllegalStateException e) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 state = block.method_9564();
        class_2487 properties = nbt.method_10562("Properties");
        for (String name : properties.method_10541()) {
            class_2769<?> property = block.property(name);
            if (property != null) state = with(state, property, properties.method_10558(name));
        }
        return state;
    }

    /**
     * Unlike Minecraft, which logs a warning when a property value does not parse, this stub stays
     * silent and keeps the state unchanged.
     */
    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }
}
