// Stand-in for Minecraft's RuinedPortalStructurePiece (class_5189): only its VerticalPlacement is used.
package net.minecraft;

public class class_5189 {
    public enum class_5191 { field_24035, field_24036 }
}
