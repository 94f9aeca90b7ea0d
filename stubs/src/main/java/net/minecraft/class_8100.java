// Stand-in for Minecraft's WorldCreator (class_8100): the options of the world being created and its world type.
package net.minecraft;

public class class_8100 {
    private class_7193 generatorOptionsHolder;
    private final class_8101 worldType;

    public class_8100(class_7193 generatorOptionsHolder, class_8101 worldType) {
        this.generatorOptionsHolder = generatorOptionsHolder;
        this.worldType = worldType;
    }

    public class_7193 method_48728() { return generatorOptionsHolder; }

    public void method_48701(class_7193 holder) { this.generatorOptionsHolder = holder; }

    public class_8101 method_48730() { return worldType; }

    /** The editor for the selected world type; no vanilla preset has one in the stand-in. */
    public class_5293 method_48731() { return null; }

    public record class_8101(class_6880<class_7145> comp_1238) {
    }
}
