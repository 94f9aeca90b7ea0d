// Stand-in for Minecraft's StructureAccessor (class_5138): only its type is used.
package net.minecraft;

public class class_5138 {
}
