// Stand-in for Minecraft's client world (intermediary name).
package net.minecraft;

/**
 * getSkyColor always returns one colour here; Minecraft's varies with time, biome and weather.
 */
public class class_638 extends class_1937 {
    public class_638(class_5321 dimension) { super(dimension); }

    /** The stock overworld sky blue. */
    public class_243 getSkyColor(class_243 cameraPos, float tickDelta) { return new class_243(0.47, 0.65, 1.0); }
}
