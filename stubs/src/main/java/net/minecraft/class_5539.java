// Stand-in for Minecraft's HeightLimitView (class_5539): the bottom and height of a world.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31605();
}
