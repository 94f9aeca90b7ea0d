// Stand-in for Minecraft's GenerationStep (class_2893): only the Carver type is used.
package net.minecraft;

public class class_2893 {
    public enum class_2894 { }
}
