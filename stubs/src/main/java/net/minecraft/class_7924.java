// Stand-in for Minecraft's RegistryKeys (class_7924): the keys of the per-world registries.
package net.minecraft;

/**
 * Only these keys are defined, unlike Minecraft's RegistryKeys, which has one for every registry.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(new class_2960("block"));
    public static final class_5321<class_2378<class_2874>> field_41241 = class_5321.method_29180(new class_2960("dimension_type"));
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(new class_2960("worldgen/biome"));
    public static final class_5321<class_2378<class_5284>> field_41243 = class_5321.method_29180(new class_2960("worldgen/noise_settings"));
    public static final class_5321<class_2378<class_8197>> field_43089 = class_5321.method_29180(new class_2960("worldgen/multi_noise_biome_source_parameter_list"));
    public static final class_5321<class_2378<class_7145>> field_41250 = class_5321.method_29180(new class_2960("worldgen/world_preset"));
    public static final class_5321<class_2378<class_7059>> field_41248 = class_5321.method_29180(new class_2960("worldgen/structure_set"));
}
