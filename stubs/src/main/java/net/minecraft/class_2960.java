// Stand-in for Minecraft's identifier (intermediary name): namespace:path.
package net.minecraft;

public class class_2960 {
    private final String id;

    /**
     * Kept as given here; Minecraft's splits namespace and path and rejects invalid characters.
     */
    public class_2960(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
