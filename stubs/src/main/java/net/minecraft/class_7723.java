// Stand-in for Minecraft's DimensionOptionsRegistryHolder (class_7723): the dimensions chosen for a world.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_7723(Map<class_5321<class_5363>, class_5363> comp_1014) {
    public class_2794 method_45513() { return comp_1014.get(class_5363.field_25412).comp_1013(); }

    /**
     * This ignores registries and fails when there is no overworld entry, whereas Minecraft then
     * takes the overworld dimension type from those registries.
     */
    public class_7723 method_45522(class_5455 registries, class_2794 generator) {
        Map<class_5321<class_5363>, class_5363> dimensions = new HashMap<>(comp_1014);
        dimensions.put(class_5363.field_25412, new class_5363(comp_1014.get(class_5363.field_25412).comp_1012(), generator));
        return new class_7723(dimensions);
    }
}
