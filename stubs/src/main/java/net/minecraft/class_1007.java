// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): the player model, slim or wide armed.
package net.minecraft;

public class class_1007 extends class_897<class_742> {
    private final boolean slim;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context);
        this.slim = slim;
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        return new class_2960("minecraft", "textures/entity/player/" + (slim ? "slim" : "wide") + "/steve.png");
    }
}
