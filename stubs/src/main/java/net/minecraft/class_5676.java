// Stand-in for Minecraft's CyclingButtonWidget (class_5676) and its Builder: a button that steps through its values.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values, T value, Function<T, class_2561> valueToText) {
        super(x, y, width, height, optionText);
        this.optionText = optionText;
        this.values = values;
        this.valueToText = valueToText;
        method_32605(value);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) { return new class_5677<>(valueToText); }

    public T method_32603() { return value; }

    public void method_32605(T value) {
        this.value = value;
        method_25355(class_2561.method_43470(optionText.getString() + ": " + valueToText.apply(value).getString()));
    }

    /**
     * This always steps forward and reports to no callback, whereas Minecraft steps back while
     * Shift is held and passes each new value to the builder's update callback.
     */
    @Override
    public void method_25306() { method_32605(values.get((values.indexOf(value) + 1) % values.size())); }

    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T initial;

        private class_5677(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.initial = value;
            return this;
        }

        /**
         * With no values, get(0) throws IndexOutOfBoundsException; Minecraft's builder throws
         * IllegalStateException here.
         */
        public class_5676<T> method_35723(int x, int y, int width, int height, class_2561 optionText) {
            return new class_5676<>(x, y, width, height, optionText, values, initial != null ? initial : values.get(0), valueToText);
        }
    }
}
