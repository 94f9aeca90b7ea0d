// Stand-in for Minecraft's BiomeAccess (class_4543): only its type is used.
package net.minecraft;

public class class_4543 {
}
