// Stand-in for Minecraft's SweetBerryBushBlock (class_3830): its age property.
package net.minecraft;

import java.util.List;

public class class_3830 {
    public static final class_2769<Integer> field_17000 = new class_2769<>("age", List.of(0, 1, 2, 3));
}
