// Stand-in for the mod.lwhrvw.astrocraft mod's planet manager: a small solar system and the observer in it.
package mod.lwhrvw.astrocraft.planets;

import java.util.ArrayList;
import java.util.List;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.planets.position.Orbit;
import mod.lwhrvw.astrocraft.planets.position.SatelliteOrbit;

public class PlanetManager {
    public static Body obsBody;
    public static StarBody sun;
    public static final List<Planet> PLANETS = new ArrayList<>();
    /** Ids of the planets drawn since the last renderPlanets. */
    public static final List<String> DRAWN = new ArrayList<>();

    /** The sun, Earth with its Moon, and Mars, with J2000 elements (days). */
    public static void load() {
        sun = new StarBody("sun");
        Planet earth = new Planet("sun.earth", sun, new Orbit(-11.26, 102.95, 100.46, 365.256, 0.0), 23.44);
        PLANETS.clear();
        PLANETS.add(earth);
        PLANETS.add(new Planet("sun.earth.moon", earth,
                new SatelliteOrbit(125.08, 83.35, 218.32, 27.3217, 0.0, 6798.38, 3232.6), 6.68));
        PLANETS.add(new Planet("sun.mars", sun, new Orbit(49.56, 336.04, 355.45, 686.98, 0.0), 25.19));
    }

    public static Body get(String id) {
        if (sun.getID().equals(id)) return sun;
        for (Planet planet : PLANETS) if (planet.getID().equals(id)) return planet;
        throw new IllegalArgumentException("No body " + id);
    }

    public static double getPlanetTime() { return Astrocraft.getSeedTime() + Astrocraft.getWorldTime() / 24000.0; }

    /** The sun's ecliptic longitude seen from the observer's planet, in degrees. */
    public static double getTropicalAngle() {
        Body planet = obsBody;
        while (planet != null && planet.getParent() != sun) planet = planet.getParent();
        if (planet == null || planet.positioner == null) return 0.0;
        return (planet.positioner.getMeanLongitude(getPlanetTime()) + 180.0) % 360.0;
    }

    public static void renderPlanets() {
        DRAWN.clear();
        for (Planet planet : PLANETS) if (planet != obsBody) planet.render(sun, obsBody, getPlanetTime());
    }
}
