// Stand-in for Minecraft's DrawContext (class_332): records what is drawn, one line each, for a reader.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    public final List<String> drawn = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    public class_4587 method_51448() { return matrices; }

    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v, int regionW, int regionH, int textureW, int textureH) {
        // This only records the call and ignores the UV and texture-size arguments, whereas
        // Minecraft draws that region of the texture.
        drawn.add("texture " + texture + " at " + x + "," + y + " size " + w + "x" + h);
    }

    public void method_49601(int x, int y, int w, int h, int color) {
        drawn.add("border at " + x + "," + y + " size " + w + "x" + h + " color " + Integer.toHexString(color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " color " + Integer.toHexString(color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51433(textRenderer, text.getString(), centerX - textRenderer.method_1727(text.getString()) / 2, y, color, true);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51433(textRenderer, text.getString(), x, y, color, true);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int[] at = matrices.apply(x, y);
        drawn.add("text \"" + text + "\" at " + at[0] + "," + at[1] + " scale " + matrices.scale() + " color " + Integer.toHexString(color));
        return x + textRenderer.method_1727(text);
    }
}
