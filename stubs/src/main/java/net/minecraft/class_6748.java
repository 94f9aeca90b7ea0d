// Stand-in for Minecraft's Blender (class_6748): only its type is used.
package net.minecraft;

public class class_6748 {
}
