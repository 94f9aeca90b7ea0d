// Stand-in for Minecraft's StructureContext (class_6625): only its type is used.
package net.minecraft;

public class class_6625 {
}
