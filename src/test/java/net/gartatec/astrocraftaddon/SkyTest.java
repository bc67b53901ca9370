/*
 * Checks the sky the addon computes from its config. This covers sky colour by the sun's height
 * and each planet's atmosphere, and twilight fog in the sunrise or sunset colour. It also covers
 * the sky angle from each body's rotation settings, including spyglass freeze and live mode, and
 * axial tilt swinging between its limits over the precession period.
 */
package net.gartatec.astrocraftaddon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.SkyRenderer;
import mod.lwhrvw.astrocraft.SpyglassManager;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.gartatec.astrocraftaddon.atmospheric.AtmosphericEvents.SkyColorsConfig;
import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.gartatec.astrocraftaddon.position.PreccesingOrbit.PrecessionConfig.PrecessionData;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class SkyTest {

    /** One frame of a newly loaded world. */
    private static double[] sky(long tick) {
        Astrocraft.worldTime = tick;
        class_638 world = new class_638(new class_5321(new class_2960("minecraft:overworld")));
        class_243 c = world.getSkyColor(new class_243(0, 64, 0), 0.0f);
        return new double[]{c.field_1352, c.field_1351, c.field_1350};
    }

    @Test
    void skyColorIsNightOrDayByTheSunAndBlackWithoutAtmosphere() {
        ConfigManager config = Game.start("sun.earth", 0, "minecraft:overworld");
        config.atmospheres.get("earth").skyColors = new SkyColorsConfig(0x000033, 0x3366FF, 0, 0);
        // 0x33 / 255 = 0.2, so 0x000033 gives 0.2 blue at midnight and 0x3366FF gives 0.2, 0.4,
        // 1.0 at noon, with no blending between them.
        assertArrayEquals(new double[]{0.0, 0.0, 0.2}, sky(18000), 1e-9); // midnight
        assertArrayEquals(new double[]{0.2, 0.4, 1.0}, sky(6000), 1e-9); // noon
        PlanetManager.obsBody = PlanetManager.get("sun.earth.moon");
        // The Moon has no entry in atmospheres, so its sky is black even at noon.
        assertArrayEquals(new double[]{0.0, 0.0, 0.0}, sky(6000));
    }

    /** Frames one tick apart from the given tick, on one dimension's effects. */
    private static float[] fog(class_5294 effects, long tick, int frames) {
        // Steps many frames on one effects object so any change carried between frames builds up;
        // only the last frame's result is returned, which is null when there is no override.
        float[] fog = null;
        for (int i = 0; i < frames; i++) {
            Astrocraft.worldTime = tick + i;
            fog = effects.getFogColorOverride(0.0f, 0.0f);
        }
        return fog;
    }

    @Test
    void twilightFogIsSunriseOrSunsetColorAndFadesOutside() {
        ConfigManager config = Game.start("sun.earth", 0, "minecraft:overworld");
        // Pure and distinct colours let each check tell whether the sunrise or the sunset colour
        // was chosen.
        config.atmospheres.get("earth").skyColors = new SkyColorsConfig(0x000000, 0x0000FF, 0xFF0000, 0x00FF00);
        // At 360 / 24000 = 0.015 degrees a tick, 200 frames move the sun 3 degrees.
        float[] rising = fog(new class_5294(), 23400, 200); // the sun rising from -9 to -6 degrees
        assertTrue(rising[0] > 0.8f && rising[1] < 0.1f, "sunrise red");
        float[] setting = fog(new class_5294(), 12200, 200); // the sun setting from -3 to -6 degrees
        assertTrue(setting[1] > 0.8f && setting[0] < 0.1f, "sunset green");
        assertNull(fog(new class_5294(), 6000, 100)); // noon, faded out
    }

    @Test
    void skyAngleFollowsConfiguredRotation() {
        ConfigManager config = Game.start("sun.mars", 12000, "minecraft:overworld");
        // The values below fit (t − 12000) / 48000 × 360, the stock noon offset scaled by the
        // two-day rotation: 0 at 12000, 90 at 24000, 135 at 30000.
        PrecessionData mars = config.orbital.precession.get("mars");
        mars.Day = 2.0;
        mars.Rotationperiods = true;
        assertEquals(0.0, SkyRenderer.getSkyAngle(), 1e-9); // a quarter of a 48000-tick rotation
        Astrocraft.worldTime = 24000;
        assertEquals(90.0, SkyRenderer.getSkyAngle(), 1e-9);

        SpyglassManager.inUse = true;
        try {
            // This call at tick 24000, made while the spyglass is in use, fixes the angle; later
            // calls keep 90 until the spyglass is put down, and then the current 135 returns.
            SkyRenderer.getSkyAngle();
            Astrocraft.worldTime = 30000;
            assertEquals(90.0, SkyRenderer.getSkyAngle(), 1e-9);
        } finally {
            // Reset in finally so a failed check cannot leave the static flag set for other tests.
            SpyglassManager.inUse = false;
        }
        assertEquals(135.0, SkyRenderer.getSkyAngle(), 1e-9);

        SkyRenderer.options.liveMode = true;
        try {
            Astrocraft.worldTime = 6000; // stock noon: the sun's own angle
            // Live mode bypasses the configured rotation. At tick 6000 the stock angle reduces to
            // the tropical angle, because the longitude is 0.
            assertEquals(PlanetManager.getTropicalAngle(), SkyRenderer.getSkyAngle(), 1e-9);
        } finally {
            SkyRenderer.options.liveMode = false;
        }

        mars.Day = 0.0; // no rotation of its own
        // A zero-day rotation contributes nothing, which leaves only the longitude.
        assertEquals(SkyRenderer.getLongitude(), SkyRenderer.getSkyAngle(), 1e-9);
        mars.Rotationperiods = false;
        // With Rotationperiods off, the tropical angle is added back on top.
        assertEquals(PlanetManager.getTropicalAngle() + SkyRenderer.getLongitude(), SkyRenderer.getSkyAngle(), 1e-9);
    }

    @Test
    void stockSkyAngleForDefaultRotAndUnconfiguredBodiesWithoutError() {
        Game.start("sun.earth", 6000, "minecraft:overworld");
        // Earth's default entry has DefaultRot set, so the stock angle applies, which at tick 6000
        // equals the tropical angle.
        assertEquals(PlanetManager.getTropicalAngle(), SkyRenderer.getSkyAngle(), 1e-9);

        PlanetManager.obsBody = PlanetManager.get("sun.earth.moon");
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The Moon has no precession entry. Standard error is captured to show that the null
        // lookup falls back to the stock angle without printing anything.
        System.setErr(new PrintStream(printed));
        try {
            assertEquals(PlanetManager.getTropicalAngle(), SkyRenderer.getSkyAngle(), 1e-9);
        } finally {
            System.setErr(err);
        }
        assertEquals("", printed.toString());
    }

    @Test
    void axialTiltPrecessesOverTheConfiguredPeriod() {
        ConfigManager config = Game.start("sun.earth", 0, "minecraft:overworld");
        PrecessionData earth = config.orbital.precession.get("earth");
        earth.axialPrecessionPeriod = 100.0;
        earth.minAxialTilt = 22.0;
        earth.maxAxialTilt = 24.0;
        earth.startingAxialTilt = 24.0;
        assertEquals(24.0, SkyRenderer.getAxialTilt(), 1e-9);
        Astrocraft.worldTime = 50 * 24000; // half a period
        // The tilt starts at the 24-degree maximum, and half of the 100-day period later it
        // reaches the 22-degree minimum.
        assertEquals(22.0, SkyRenderer.getAxialTilt(), 1e-9);
        config.orbital.ticksperday = 48000; // a quarter of the stretched period
        // The same 1,200,000 ticks are now only 25 days, a quarter of the period, which lands on
        // the 23-degree midpoint.
        assertEquals(23.0, SkyRenderer.getAxialTilt(), 1e-9);

        PlanetManager.obsBody = PlanetManager.get("sun.earth.moon");
        // With no precession entry for the Moon, the body's own axial tilt is used.
        assertEquals(6.68, SkyRenderer.getAxialTilt(), 1e-9);
    }
}
