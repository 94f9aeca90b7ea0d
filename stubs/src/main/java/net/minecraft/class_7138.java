// Stand-in for Minecraft's NoiseConfig (class_7138): only its type is used.
package net.minecraft;

public class class_7138 {
}
