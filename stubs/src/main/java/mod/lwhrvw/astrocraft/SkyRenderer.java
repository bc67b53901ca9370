// Stand-in for the mod.lwhrvw.astrocraft mod's sky renderer: the sky's angle and the observer's axial tilt.
package mod.lwhrvw.astrocraft;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

public class SkyRenderer {
    public static AstrocraftConfig.SkyRotationOptions options = new AstrocraftConfig.SkyRotationOptions();
    /** The observer's longitude in degrees. */
    public static double longitude = 0.0;
    private static double spyglassAngleLock = Double.NaN;

    public static double getLongitude() { return longitude; }

    /** The sun's ecliptic angle plus one turn per 24000-tick day, the sun crossing the meridian at tick 6000. */
    public static double getSkyAngle() {
        return PlanetManager.getTropicalAngle() + (Astrocraft.getWorldTime() % 24000 - 6000) / 24000.0 * 360.0
                + getLongitude();
    }

    public static double getAxialTilt() {
        return PlanetManager.obsBody == null ? 0.0 : PlanetManager.obsBody.axialTilt;
    }
}
