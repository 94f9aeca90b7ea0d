// Stand-in for Minecraft's WorldPreset (class_7145): the dimensions a new world gets.
package net.minecraft;

import java.util.Map;

public class class_7145 {
    private final Map<class_5321<class_5363>, class_5363> dimensions;

    public class_7145(Map<class_5321<class_5363>, class_5363> dimensions) {
        this.dimensions = Map.copyOf(dimensions);
    }

    public class_7723 method_45546() { return new class_7723(dimensions); }
}
