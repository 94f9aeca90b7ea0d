// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots, slot 0 in the main hand.
package net.minecraft;

public class class_1661 implements class_1263 {
    private final class_1799[] main = new class_1799[36];

    public class_1661() {
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    @Override
    public int method_5439() { return main.length; }

    @Override
    public class_1799 method_5438(int slot) { return main[slot]; }

    /**
     * Unlike Minecraft, matching stacks aren't merged; the first empty slot takes it all.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < main.length; i++) {
            if (main[i].method_7960()) {
                main[i] = stack;
                return true;
            }
        }
        return false;
    }
}
