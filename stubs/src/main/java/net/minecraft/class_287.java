// Stand-in for Minecraft's buffer builder (intermediary name): counts the vertices it is given.
package net.minecraft;

public class class_287 {
    public int vertices;

    /**
     * Only counts here; Minecraft's stores the vertex and returns the builder.
     */
    public void vertex(double x, double y, double z) { vertices++; }
}
