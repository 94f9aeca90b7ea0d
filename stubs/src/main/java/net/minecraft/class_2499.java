// Stand-in for Minecraft's NbtList (class_2499): NBT values of one type, by index.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> {
    int type;

    int elementType() {
        return isEmpty() ? type : class_2507.typeId(get(0));
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 value ? value : new class_2487();
    }

    public int method_10600(int index) {
        return index >= 0 && index < size() && get(index) instanceof Integer value ? value : 0;
    }
}
