// Stand-in for Minecraft's VertexConsumerProvider (class_4597): only its type is used.
package net.minecraft;

public interface class_4597 {
}
