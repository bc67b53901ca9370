/*
 * Checks that the addon's meteor config drives the showers. The default file is written on first
 * start, and disabled showers drop out on reload. A night's meteors come only from the configured
 * showers, with their ceilings. Meteor times scale with the configured day length, and radiant
 * drift and the ZHR ceiling are applied.
 */
package net.gartatec.astrocraftaddon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;
import mod.lwhrvw.astrocraft.meteors.MeteorShower;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.gartatec.astrocraftaddon.meteors.MeteorConfigLoader;
import net.gartatec.astrocraftaddon.meteors.MeteorShowerDriftAccessor;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class MeteorTest {

    @Test
    void startWritesDefaultConfigAndLoadsEnabledShowers() throws Exception {
        Path file = Path.of("config", "astrocraftaddon.json");
        // Deleting the file first makes the start write the defaults instead of reading a copy
        // left by an earlier run.
        Files.deleteIfExists(file);
        ConfigManager config = Game.start("sun.earth", 6000, "minecraft:overworld");
        assertTrue(Files.readString(file).contains("\"ticksperday\": 24000"));
        assertEquals(3, MeteorConfigLoader.getConfiguredShowers().size());

        // The edit only reaches the loader's list through the reload that follows; with one of the
        // three defaults disabled, two remain.
        config.meteors.showers.get(0).enabled = false;
        MeteorConfigLoader.reload();
        assertEquals(2, MeteorConfigLoader.getConfiguredShowers().size());
    }

    @Test
    void nightUsesConfiguredShowersAtHourlyRates() {
        ConfigManager config = Game.start("sun.earth", 6000, "minecraft:overworld"); // mid-August: the Perseids
        // Lowered from the default ceiling of 1000; the reload below carries the new value into
        // the built shower.
        config.meteors.showers.get(1).maxZhr = 600.0;
        MeteorConfigLoader.reload();
        Map<MeteorShower, List<Long>> night = MeteorGenerator.genForNight(0, new Random(1));

        MeteorShower perseids = MeteorConfigLoader.getConfiguredShowers().get(1);
        // Only the Perseids may appear. The built-in showers are gone, and the Quadrantids and
        // Geminids peak at 283.15 and 262.2, far outside their 7 and 8 degree ranges in
        // mid-August.
        assertEquals(List.of(perseids), List.copyOf(night.keySet()));
        assertEquals(100, night.get(perseids).size());
        // Both values are read back from the built shower, so the loader has to copy drift and
        // ceiling over from the config.
        assertEquals(1.4, ((MeteorShowerDriftAccessor) perseids).astrocraftaddon$getDriftRa());
        assertEquals(600.0, ((MeteorShowerDriftAccessor) perseids).astrocraftaddon$getMaxZhr());
    }

    @Test
    void meteorTimesFollowDayLength() {
        ConfigManager config = Game.start("sun.earth", 6000, "minecraft:overworld");
        // The day length is read from the config live, with no reload.
        config.orbital.ticksperday = 48000;
        // With 48000-tick days, midnight falls at tick 36000. So (30000 + 48000 − 36000) div 48000
        // = 0, where the stock 24000-tick day would give day 1.
        assertEquals(0, MeteorGenerator.calcToday(30000));
        // The night spans a quarter day on either side of midnight: (1 ± 0.25) × 48000 + 36000
        // gives 72000 to 96000.
        double start = MeteorGenerator.randomStartTime(1, new Random(2));
        assertTrue(start >= 72000 && start <= 96000, "night of day 1 runs from tick 72000 to 96000: " + start);
    }

    @Test
    void showerDriftsIsActiveAtItsPeakAndStaysUnderItsCeiling() {
        Game.start("sun.earth", 6000, "minecraft:overworld");
        double sun = PlanetManager.getTropicalAngle();
        MeteorShower drifting = new MeteorShower(10.0, 20.0, sun - 10.0, 0.5, 100.0, 1e9);
        ((MeteorShowerDriftAccessor) drifting).astrocraftaddon$setDrift(1.0, 0.5);
        // The shower is 10 degrees past its peak, so RA 10 + 10 × 1.0 = 20 and Dec 20 + 10 × 0.5 =
        // 25.
        Vector3d expected = new MeteorShower(20.0, 25.0, sun, 0.5, 100.0, 0.0).getRadiant();
        assertTrue(expected.distance(drifting.getRadiant()) < 1e-9);

        // A shower whose peak equals the current solar longitude counts as active, even with a
        // half-degree range.
        assertTrue(new MeteorShower(0, 0, sun, 0.5, 100.0, 0.0).isActive(sun));
        // Ten degrees from its peak lies outside a 0.5-degree range.
        assertFalse(drifting.isActive(sun));

        // Storm years multiply the rate 16 times, past the 500 ceiling.
        ((MeteorShowerDriftAccessor) drifting).astrocraftaddon$setMaxZhr(500.0);
        // A storm period of 1e9 years keeps the storm term at full strength, so 100 × 16 = 1600,
        // which is clipped to 500.
        assertEquals(500.0, drifting.getIntensity(), 1e-6);
    }
}
