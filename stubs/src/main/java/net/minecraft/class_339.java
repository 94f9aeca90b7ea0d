// Stand-in for Minecraft's ClickableWidget (class_339): position, size, message, visible and active flags.
package net.minecraft;

public abstract class class_339 implements class_4068 {
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) method_48579(context, mouseX, mouseY, delta);
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Minecraft leaves renderWidget abstract, while this stub gives it a default: a flat fill,
        // lighter when active, with the message centred.
        context.method_25294(x, y, x + field_22758, y + field_22759, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), x + field_22758 / 2, y + (field_22759 - 8) / 2, 0xFFFFFF);
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_25368() { return field_22758; }

    public int method_25364() { return field_22759; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** A click: pressable widgets act on it. */
    public void method_25306() {
    }
}
