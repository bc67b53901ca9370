// Stand-in for the mod.lwhrvw.astrocraft mod's config.
package mod.lwhrvw.astrocraft.config;

public class AstrocraftConfig {
    /** How much larger than life the bodies are drawn. */
    public double diameterScale = 10.0;

    public static class SkyRotationOptions {
        /** The sky follows the real clock instead of the world time. */
        public boolean liveMode = false;
    }
}
