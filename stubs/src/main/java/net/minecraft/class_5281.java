// Stand-in for Minecraft's StructureWorldAccess (class_5281): only its type is used.
package net.minecraft;

public interface class_5281 {
}
