// Stand-in for Minecraft's Heightmap (class_2902): only the Type type is used.
package net.minecraft;

public class class_2902 {
    public enum class_2903 { }
}
