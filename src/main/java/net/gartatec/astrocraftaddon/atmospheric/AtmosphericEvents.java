package net.gartatec.astrocraftaddon.atmospheric;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;

/**
 * Per-planet atmospheres, kept in the config's atmospheres section under the planet's name.
 */
@Environment(EnvType.CLIENT)
public class AtmosphericEvents {

    /**
     * Gson fills this through the no-argument constructor, so skyColors stays null when the JSON
     * entry omits it.
     */
    public static class PlanetAtmosphere {
        public SkyColorsConfig skyColors;

        public PlanetAtmosphere() {}

        public PlanetAtmosphere(SkyColorsConfig skyColors) {
            this.skyColors = skyColors;
        }
    }

    /**
     * Colors as 0xRRGGBB.
     */
    public static class SkyColorsConfig {
        public int nightColor;
        public int dayColor;
        public int sunriseColor;
        public int sunsetColor;

        public SkyColorsConfig() {}

        /**
         * Channels run 0 to 255. For example, 0x3366FF reads as 0x33, 0x66 and 0xFF, that is 0.2,
         * 0.4 and 1.0.
         */
        public SkyColorsConfig(int nightColor, int dayColor, int sunriseColor, int sunsetColor) {
            this.nightColor = nightColor;
            this.dayColor = dayColor;
            this.sunriseColor = sunriseColor;
            this.sunsetColor = sunsetColor;
        }
    }

    /**
     * Returns null for a planet without an atmosphere; the same object until the config changes.
     */
    public static PlanetAtmosphere getAtmosphere(String planetName) {
        // The lookup takes a planet name such as "earth", not a body id such as "sun.earth"; an
        // unlisted name gives null.
        return AutoConfig.getConfigHolder(ConfigManager.class).getConfig().atmospheres.get(planetName);
    }
}
