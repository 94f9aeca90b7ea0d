// Stand-in for Minecraft's RuinedPortalStructure (class_5183): where a ruined portal's floor goes.
package net.minecraft;

public abstract class class_5183 extends class_3195 {
    protected class_5183(class_7302 config) {
        super(config);
    }

    public static int method_27211(class_5819 random, class_2794 chunkGenerator, class_5189.class_5191 placement, boolean airPocket,
                                   int groundY, int airY, class_3341 box, class_5539 world, class_7138 noiseConfig) {
        // The random, box, world and noise arguments are ignored here.
        return placement == class_5189.class_5191.field_24035 ? groundY : Math.min(groundY, airY);
    }
}
