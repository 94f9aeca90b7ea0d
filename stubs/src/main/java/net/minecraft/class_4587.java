// Stand-in for Minecraft's MatrixStack (class_4587): a stack of 2D translate-and-scale transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] top = {0, 0, 1};

    public void method_22903() { stack.push(top.clone()); }

    public void method_22909() { top = stack.pop(); }

    public void method_46416(float x, float y, float z) {
        top[0] += x * top[2];
        top[1] += y * top[2];
    }

    public void method_22905(float x, float y, float z) { top[2] *= x; }

    /** Where a point drawn at (x, y) lands on the screen. */
    public int[] apply(int x, int y) { return new int[] {Math.round(top[0] + x * top[2]), Math.round(top[1] + y * top[2])}; }

    public float scale() { return top[2]; }
}
