// Stand-in for the mod.lwhrvw.astrocraft mod's spyglass state.
package mod.lwhrvw.astrocraft;

public class SpyglassManager {
    /** Set while the player looks through a spyglass. */
    public static boolean inUse;

    private static boolean isInUse() { return inUse; }
}
