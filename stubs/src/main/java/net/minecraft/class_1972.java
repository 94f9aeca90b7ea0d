// Stand-in for Minecraft's BiomeKeys (class_1972): the keys of the biomes the mod names.
package net.minecraft;

/**
 * Only the biome keys the mod names are here; Minecraft's BiomeKeys holds one for every vanilla
 * biome, such as ocean and river, which this stub lacks.
 */
public class class_1972 {
    public static final class_5321<class_1959> field_9409 = key("forest");
    public static final class_5321<class_1959> field_9475 = key("dark_forest");
    public static final class_5321<class_1959> field_9412 = key("birch_forest");
    public static final class_5321<class_1959> field_9414 = key("flower_forest");
    public static final class_5321<class_1959> field_9451 = key("plains");
    public static final class_5321<class_1959> field_9420 = key("taiga");
    public static final class_5321<class_1959> field_9471 = key("swamp");
    public static final class_5321<class_1959> field_9417 = key("jungle");
    public static final class_5321<class_1959> field_9424 = key("desert");
    public static final class_5321<class_1959> field_9449 = key("savanna");
    public static final class_5321<class_1959> field_9415 = key("badlands");
    public static final class_5321<class_1959> field_35117 = key("snowy_plains");
    public static final class_5321<class_1959> field_9462 = key("mushroom_fields");
    public static final class_5321<class_1959> field_34470 = key("meadow");
    public static final class_5321<class_1959> field_9454 = key("snowy_taiga");
    public static final class_5321<class_1959> field_9453 = key("ice_spikes");
    public static final class_5321<class_1959> field_35115 = key("frozen_peaks");
    public static final class_5321<class_1959> field_34472 = key("grove");
    public static final class_5321<class_1959> field_9443 = key("eroded_badlands");
    public static final class_5321<class_1959> field_35110 = key("wooded_badlands");
    public static final class_5321<class_1959> field_9434 = key("beach");
    public static final class_5321<class_1959> field_9411 = key("the_end");
    public static final class_5321<class_1959> field_9461 = key("nether_wastes");

    private static class_5321<class_1959> key(String id) {
        return class_5321.method_29179(class_7924.field_41236, new class_2960(id));
    }
}
