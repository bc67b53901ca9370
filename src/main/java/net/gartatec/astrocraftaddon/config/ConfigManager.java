package net.gartatec.astrocraftaddon.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.atmospheric.AtmosphericEvents.PlanetAtmosphere;
import net.gartatec.astrocraftaddon.atmospheric.AtmosphericEvents.SkyColorsConfig;
import net.gartatec.astrocraftaddon.position.PreccesingOrbit.PrecessionConfig.PrecessionData;

/**
 * The defaults below are what the first start writes to config/astrocraftaddon.json.
 */
@Environment(EnvType.CLIENT)
@Config(name = "astrocraftaddon")
public class ConfigManager implements ConfigData {
    /**
     * Gson replaces a section only when the file has it, so a section missing from the JSON keeps
     * these defaults.
     */
    public Orbital orbital = new Orbital();
    public Meteors meteors = new Meteors();
    /** Keyed by planet name, the last part of the body id. */
    public Map<String, PlanetAtmosphere> atmospheres = new LinkedHashMap<>();

    {
        // Gson calls the no-argument constructor, so these entries exist first. A map read from
        // the file then replaces this one whole, so a planet deleted from the file is not
        // restored.
        atmospheres.put("earth", new PlanetAtmosphere(new SkyColorsConfig(0x02040C, 0x78A7FF, 0xFF9A4D, 0xFF5E3A)));
        atmospheres.put("mars", new PlanetAtmosphere(new SkyColorsConfig(0x0A0604, 0xC9A27E, 0x6F8FBF, 0x5A7FB5)));
    }

    public static class Orbital {
        /** 24000 is the stock day. */
        public int ticksperday = 24000;
        /** Keyed by body name, the last part of the body id; periods in days, tilts in degrees. */
        public Map<String, PrecessionData> precession = new LinkedHashMap<>();

        {
            // Earth keeps the stock rotation; its obliquity swings over 41000 years.
            precession.put("earth", new PrecessionData(14975250.0, 22.1, 24.5, 23.44, 1.0, true, false));
            // A Day of 1.02749 makes one rotation 1.02749 × 24000 = 24660 ticks at the stock day
            // length.
            precession.put("mars", new PrecessionData(45291000.0, 15.0, 35.0, 25.19, 1.02749, false, false));
        }
    }

    public static class Meteors {
        /**
         * Copied into an ArrayList so the list can grow or shrink; List.of alone throws on change.
         * Tests rely on this order, with index 1 being the Perseids.
         */
        public List<MeteorShowerConfig> showers = new ArrayList<>(List.of(
                // Quadrantids, Perseids, Geminids
                new MeteorShowerConfig(230.1, 48.5, 283.15, 7.0, 110.0, 0.0, 0.8, -0.2),
                new MeteorShowerConfig(48.0, 58.0, 140.0, 18.0, 100.0, 0.0, 1.4, 0.26),
                new MeteorShowerConfig(112.0, 33.0, 262.2, 8.0, 150.0, 0.0, 1.0, -0.15)));
    }

    /**
     * Radiant and peak in degrees (peak and range in solar longitude), intensity as ZHR, storm period in years,
     * drift in degrees per degree of solar longitude.
     */
    public static class MeteorShowerConfig {
        public boolean enabled = true;
        public double ra;
        public double de;
        public double peak;
        public double range;
        public double intensity;
        public double stormPeriod;
        /**
         * For example, 10 degrees of solar longitude past the peak with a driftRa of 1.4 moves ra
         * by 14.
         */
        public double driftRa;
        public double driftDe;
        /** ZHR ceiling, at most 10000. */
        public double maxZhr = 1000.0;

        /**
         * Used by Gson; fields absent from the file keep enabled true and maxZhr 1000.
         */
        public MeteorShowerConfig() {}

        public MeteorShowerConfig(double ra, double de, double peak, double range, double intensity,
                                  double stormPeriod, double driftRa, double driftDe) {
            this.ra = ra;
            this.de = de;
            this.peak = peak;
            this.range = range;
            this.intensity = intensity;
            this.stormPeriod = stormPeriod;
            this.driftRa = driftRa;
            this.driftDe = driftDe;
        }
    }
}
