// Stand-in for Minecraft's LeavesBlock (class_2397): its persistent property.
package net.minecraft;

import java.util.List;

public class class_2397 {
    public static final class_2769<Boolean> field_11200 = new class_2769<>("persistent", List.of(false, true));
}
