// Stand-in for Minecraft's LevelScreenProvider (class_5293): makes the editor screen of a world type.
package net.minecraft;

public interface class_5293 {
    class_437 createEditScreen(class_525 parent, class_7193 generatorOptionsHolder);
}
