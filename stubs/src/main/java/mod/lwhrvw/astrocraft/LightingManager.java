// Stand-in for the mod.lwhrvw.astrocraft mod's lighting: the sun's height from the sky's angle.
package mod.lwhrvw.astrocraft;

import mod.lwhrvw.astrocraft.planets.PlanetManager;

public class LightingManager {
    /** The sun's hour angle as a fraction of a turn: 0 at midnight, 0.25 at sunrise, 0.5 at noon, 0.75 at sunset. */
    private static float getSunsetAltitude() {
        double hourAngle = SkyRenderer.getSkyAngle() - PlanetManager.getTropicalAngle() - SkyRenderer.getLongitude();
        return (float) (((hourAngle / 360.0 + 0.5) % 1.0 + 1.0) % 1.0);
    }
}
