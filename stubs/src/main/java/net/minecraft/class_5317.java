// Stand-in for Minecraft's WorldPresets (class_5317): the default preset's key and the registration of the vanilla preset.
package net.minecraft;

import java.util.Map;

public class class_5317 {
    public static final class_5321<class_7145> field_25050 = class_5321.method_29179(class_7924.field_41250, new class_2960("normal"));

    public static void method_41593(class_7891<class_7145> registerable) {
        class_7871<class_2874> types = registerable.method_46799(class_7924.field_41241);
        class_7871<class_5284> settings = registerable.method_46799(class_7924.field_41243);
        class_7871<class_8197> parameters = registerable.method_46799(class_7924.field_43089);
        class_7871<class_1959> biomes = registerable.method_46799(class_7924.field_41236);
        // Only the default preset is registered, whereas Minecraft also registers the flat, large
        // biomes, amplified, single biome and debug presets.
        registerable.method_46838(field_25050, new class_7145(Map.of(
                class_5363.field_25412, new class_5363(types.method_46747(class_7134.field_37666), new class_3754(
                        class_4766.method_49503(parameters.method_46747(class_8198.field_42990)), settings.method_46747(class_5284.field_26355))),
                class_5363.field_25413, new class_5363(types.method_46747(class_7134.field_37667), new class_3754(
                        class_4766.method_49503(parameters.method_46747(class_8198.field_42991)), settings.method_46747(class_5284.field_26357))),
                class_5363.field_25414, new class_5363(types.method_46747(class_7134.field_37668), new class_3754(
                        class_2169.method_46680(biomes), settings.method_46747(class_5284.field_26358))))));
    }
}
