// Stand-in for Minecraft's Registries (class_7923): the static registries the mod registers into or reads.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_7923 {
    /**
     * Here these two get no default id, while Minecraft's block and entity type registries default
     * to air and pig.
     */
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254);
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_5321.method_29180(new class_2960("entity_type")));
    public static final class_2378<class_7151<?>> field_41147 = new class_2378<>(class_5321.method_29180(new class_2960("worldgen/structure_type")));
    public static final class_2378<class_3773> field_41146 = new class_2378<>(class_5321.method_29180(new class_2960("worldgen/structure_piece")));
    public static final class_2378<Codec<? extends class_2794>> field_41157 = new class_2378<>(class_5321.method_29180(new class_2960("worldgen/chunk_generator")));
    public static final class_2378<Codec<? extends class_1966>> field_41156 = new class_2378<>(class_5321.method_29180(new class_2960("worldgen/biome_source")));
}
