// Stand-in for Minecraft's GameMode (class_1934).
package net.minecraft;

/**
 * No adventure mode, unlike Minecraft.
 */
public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    public String method_8381() { return name; }
}
