// Stand-in for Minecraft's GeneratorOptionsHolder (class_7193): the options and dimensions of a world being created.
package net.minecraft;

public record class_7193(class_5285 comp_616, class_7723 comp_1028, class_5455 method_45689) {
    public class_7193 method_41864(class_5285 options, class_7723 dimensions) {
        return new class_7193(options, dimensions, method_45689);
    }
}
