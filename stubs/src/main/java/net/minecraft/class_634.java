// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): only its type is used.
package net.minecraft;

public class class_634 {
}
