// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod and its structure files use, registered by id.
package net.minecraft;

import java.util.List;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(false));
    public static final class_2248 field_10340 = register("stone", new class_2248(true));
    public static final class_2248 field_10566 = register("dirt", new class_2248(true));
    /**
     * No snowy property here, unlike Minecraft; the same holds for podzol and mycelium.
     */
    public static final class_2248 field_10219 = register("grass_block", new class_2248(true));
    public static final class_2248 field_10479 = register("grass", new class_2248(false));
    /**
     * No level property, unlike Minecraft's water.
     */
    public static final class_2248 field_10382 = register("water", new class_2248(false));
    public static final class_2248 field_10491 = register("snow_block", new class_2248(true));
    /**
     * No layers property, unlike Minecraft's snow.
     */
    public static final class_2248 field_10477 = register("snow", new class_2248(false));
    public static final class_2248 field_10316 = register("nether_portal", new class_2423());
    /**
     * No axis property, unlike Minecraft's logs.
     */
    public static final class_2248 field_10431 = register("oak_log", new class_2248(true));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2248(false, class_2397.field_11200));
    public static final class_2248 field_10335 = register("jungle_leaves", new class_2248(false, class_2397.field_11200));
    public static final class_2248 field_10336 = register("torch", new class_2248(false));
    public static final class_2248 field_10102 = register("sand", new class_2248(true));
    public static final class_2248 field_10534 = register("red_sand", new class_2248(true));
    public static final class_2248 field_9979 = register("sandstone", new class_2248(true));
    public static final class_2248 field_9989 = register("mossy_cobblestone", new class_2248(true));
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(true));
    /**
     * No side properties, unlike Minecraft's vine.
     */
    public static final class_2248 field_10597 = register("vine", new class_2248(false));
    /**
     * No half property here or on large_fern, unlike Minecraft's tall plants.
     */
    public static final class_2248 field_10214 = register("tall_grass", new class_2248(false));
    public static final class_2248 field_10112 = register("fern", new class_2248(false));
    public static final class_2248 field_10238 = register("large_fern", new class_2248(false));
    public static final class_2248 field_10520 = register("podzol", new class_2248(true));
    public static final class_2248 field_10402 = register("mycelium", new class_2248(true));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(true));
    public static final class_2248 field_10255 = register("gravel", new class_2248(true));
    public static final class_2248 field_10460 = register("clay", new class_2248(true));
    public static final class_2248 field_10415 = register("terracotta", new class_2248(true));
    public static final class_2248 field_10328 = register("red_terracotta", new class_2248(true));
    public static final class_2248 field_10184 = register("orange_terracotta", new class_2248(true));
    public static final class_2248 field_10143 = register("yellow_terracotta", new class_2248(true));
    public static final class_2248 field_10123 = register("brown_terracotta", new class_2248(true));
    public static final class_2248 field_10611 = register("white_terracotta", new class_2248(true));
    public static final class_2248 field_10225 = register("packed_ice", new class_2248(true));
    public static final class_2248 field_10428 = register("dead_bush", new class_2248(false));
    /**
     * No age property, unlike Minecraft's cactus.
     */
    public static final class_2248 field_10029 = register("cactus", new class_2248(false));
    public static final class_2248 field_10588 = register("lily_pad", new class_2248(false));
    public static final class_2248 field_10251 = register("brown_mushroom", new class_2248(false));
    public static final class_2248 field_10559 = register("red_mushroom", new class_2248(false));
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_2248(false, class_3830.field_17000));
    public static final class_2248 field_28680 = register("moss_carpet", new class_2248(false));
    public static final class_2248 field_28686 = register("hanging_roots", new class_2248(false));
    public static final class_2248 field_37576 = register("mud", new class_2248(true));
    public static final class_2248 field_10182 = register("dandelion", new class_2248(false));
    public static final class_2248 field_10449 = register("poppy", new class_2248(false));
    public static final class_2248 field_10573 = register("azure_bluet", new class_2248(false));
    public static final class_2248 field_9995 = register("oxeye_daisy", new class_2248(false));
    public static final class_2248 field_10548 = register("cornflower", new class_2248(false));
    public static final class_2248 field_10226 = register("allium", new class_2248(false));
    public static final class_2248 field_10048 = register("orange_tulip", new class_2248(false));
    public static final class_2248 field_10270 = register("red_tulip", new class_2248(false));
    public static final class_2248 field_10315 = register("pink_tulip", new class_2248(false));
    public static final class_2248 field_10156 = register("white_tulip", new class_2248(false));
    public static final class_2248 field_10554 = register("lily_of_the_valley", new class_2248(false));
    public static final class_2248 field_10086 = register("blue_orchid", new class_2248(false));
    public static final class_2248 field_10471 = register("end_stone", new class_2248(true));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(true));
    /**
     * Only facing and half here; Minecraft's stairs also have shape and waterlogged, so
     * property("shape") gives null in this stub.
     */
    public static final class_2248 field_10563 = register("oak_stairs", new class_2248(false,
            new class_2769<>("facing", List.of("north", "south", "west", "east")), new class_2769<>("half", List.of("bottom", "top"))));
    public static final class_2248 field_20421 = register("bee_nest", new class_2248(true));
    public static final class_2248 field_10613 = register("end_gateway", new class_2248(false) {
        @Override
        public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
            // A new class_2643 is made on each touch, with no client-side or cooldown check,
            // whereas Minecraft uses the one stored at pos.
            class_2643.method_11409(world, pos, state, entity, new class_2643(pos));
        }
    });

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id), block);
    }
}
