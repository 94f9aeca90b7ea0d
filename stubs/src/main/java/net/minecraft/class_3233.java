// Stand-in for Minecraft's ChunkRegion (class_3233): only its type is used.
package net.minecraft;

public class class_3233 {
}
