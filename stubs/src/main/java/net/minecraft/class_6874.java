// Stand-in for Minecraft's StructurePlacement (class_6874): whether a chunk starts a structure of the set.
package net.minecraft;

public abstract class class_6874 {
    public abstract boolean method_40168(class_7869 calculator, int chunkX, int chunkZ);
}
