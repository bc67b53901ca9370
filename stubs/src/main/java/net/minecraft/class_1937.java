// Stand-in for Minecraft's world (intermediary name).
package net.minecraft;

public class class_1937 {
    private final class_5321 dimension;

    public class_1937(class_5321 dimension) { this.dimension = dimension; }

    public class_5321 method_27983() { return dimension; }
}
