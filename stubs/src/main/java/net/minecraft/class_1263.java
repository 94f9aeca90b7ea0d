// Stand-in for Minecraft's Inventory (class_1263): slots and the count of an item across them.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    default int method_18861(class_1792 item) {
        int count = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_7909() == item) count += stack.method_7947();
        }
        return count;
    }
}
