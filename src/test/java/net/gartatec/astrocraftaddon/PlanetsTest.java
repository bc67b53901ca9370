/*
 * Checks the addon's planet changes. The Moon's node and periapsis drift slows as days lengthen,
 * and the parent planet is drawn only from its orbit dimension. Surface positions are scaled by
 * the diameter scale exactly once in orbit, and stars are drawn only with an observer body and
 * only where they have a position.
 */
package net.gartatec.astrocraftaddon;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mod.lwhrvw.astrocraft.StarRenderer;
import mod.lwhrvw.astrocraft.planets.PlanetManager;
import mod.lwhrvw.astrocraft.planets.position.PlanetSurface;
import mod.lwhrvw.astrocraft.planets.position.SatelliteOrbit;

import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.minecraft.class_5944;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class PlanetsTest {

    @Test
    void moonPrecessionStretchesWithDayLength() {
        ConfigManager config = Game.start("sun.earth.moon", 0, "minecraft:overworld");
        SatelliteOrbit moon = (SatelliteOrbit) PlanetManager.get("sun.earth.moon").positioner;
        // Both drifts are measured over 1000 ticks at the stock day length. Doubling ticksperday
        // to 48000 makes those ticks half as many days, so each drift halves.
        double node = moon.getLongAscending(1000) - moon.getLongAscending(0);
        double periapsis = moon.getArgPeriapsis(1000) - moon.getArgPeriapsis(0);
        config.orbital.ticksperday = 48000;
        assertEquals(node / 2, moon.getLongAscending(1000) - moon.getLongAscending(0), 1e-9);
        assertEquals(periapsis / 2, moon.getArgPeriapsis(1000) - moon.getArgPeriapsis(0), 1e-9);

        SatelliteOrbit fixed = new SatelliteOrbit(10.0, 20.0, 0.0, 27.0, 0.0, 0.0, 0.0);
        assertEquals(10.0, fixed.getLongAscending(1000));
        assertEquals(10.0, fixed.getArgPeriapsis(1000)); // measured from the node
        // Only the nodal term is set here, and the periapsis value shifts by exactly the node's
        // backward motion.
        SatelliteOrbit nodal = new SatelliteOrbit(10.0, 20.0, 0.0, 27.0, 0.0, 360000.0, 0.0);
        assertEquals(10.5, nodal.getArgPeriapsis(1000), 1e-9); // the node moved back half a degree
    }

    @Test
    void parentPlanetIsDrawnOnlyFromOrbit() {
        Game.start("sun.earth.moon", 0, "minecraft:overworld");
        PlanetManager.renderPlanets();
        // From the Moon in the overworld, its parent Earth is left out, and Mars is the only body
        // drawn.
        assertEquals(List.of("sun.mars"), PlanetManager.DRAWN);

        Game.start("sun.earth.moon", 0, "astrocraft:earth_orbit");
        PlanetManager.renderPlanets();
        // In astrocraft:earth_orbit the parent joins the drawn list, ahead of Mars.
        assertEquals(List.of("sun.earth", "sun.mars"), PlanetManager.DRAWN);
    }

    @Test
    void surfaceIsScaledOnceInOrbit() {
        Game.start("sun.earth", 0, "minecraft:overworld");
        PlanetSurface ground = new PlanetSurface(2.0);
        assertEquals(2.0, ground.getPosition(0, 0).length(), 1e-9);

        Game.start("sun.earth", 0, "astrocraft:earth_orbit"); // diameter scale 10
        // With diameter scale 10, the 2.0 surface gives 20. Calling again must keep 20 rather than
        // compound to 200, and a surface created after the switch scales the same way.
        assertEquals(20.0, ground.getPosition(0, 0).length(), 1e-9);
        assertEquals(20.0, ground.getPosition(0, 0).length(), 1e-9);
        assertEquals(20.0, new PlanetSurface(2.0).getPosition(0, 0).length(), 1e-9);
    }

    @Test
    void starsWaitForPlanetsAndSkipThoseWithoutPosition() {
        Game.start("sun.earth", 0, "minecraft:overworld");
        int before = StarRenderer.BUFFER.vertices;
        PlanetManager.obsBody = null;
        StarRenderer.drawAll(new Matrix4f(), new Matrix4f(), new class_5944());
        // With no observer body, no star adds a vertex.
        assertEquals(before, StarRenderer.BUFFER.vertices);

        PlanetManager.obsBody = PlanetManager.get("sun.earth");
        StarRenderer.drawAll(new Matrix4f(), new Matrix4f(), new class_5944());
        // With Earth as observer, each of the three positioned stars adds one vertex and the star
        // without a position is passed over, so the count rises by 3, not 4.
        assertEquals(before + 3, StarRenderer.BUFFER.vertices);
    }
}
