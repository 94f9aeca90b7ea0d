// Stand-in for Minecraft's BeehiveTreeDecorator (class_4659): by chance, a bee nest on the south side above the lowest log.
package net.minecraft;

public class class_4659 extends class_4662 {
    private final float probability;

    public class_4659(float probability) {
        this.probability = probability;
    }

    @Override
    public void method_23469(class_4662.class_7402 generator) {
        if (generator.method_43320().method_43057() >= probability) return;
        class_2338 log = generator.method_43321().get(0);
        generator.method_43318(new class_2338(log.method_10263(), log.method_10264() + 1, log.method_10260() + 1),
                class_2246.field_20421.method_9564());
    }
}
