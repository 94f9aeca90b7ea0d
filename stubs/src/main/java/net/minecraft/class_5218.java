// Stand-in for Minecraft's WorldSavePath (class_5218): folders inside a world's save folder.
package net.minecraft;

public record class_5218(String comp_1234) {
    public static final class_5218 field_24182 = new class_5218("playerdata");
    public static final class_5218 field_24188 = new class_5218(".");
}
