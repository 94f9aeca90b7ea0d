// Stand-in for Minecraft's MultiNoiseUtil (class_6544): only the MultiNoiseSampler type is used.
package net.minecraft;

public class class_6544 {
    public static class class_6552 {
    }
}
