// Stand-in for Minecraft's dimension effects (intermediary name).
package net.minecraft;

/**
 * getFogColorOverride always returns null here; Minecraft's returns a sunrise colour near the
 * horizon.
 */
public class class_5294 {
    /** No fog colour override in the stock sky. */
    public float[] getFogColorOverride(float skyAngle, float tickDelta) { return null; }
}
