/*
 * Builds the client's meteor shower list from the AutoConfig settings. reload() clears one shared
 * static list, then adds a MeteorShower for each enabled config entry and sets that shower's drift
 * and maximum ZHR by casting it to MeteorShowerDriftAccessor. getConfiguredShowers() returns that
 * same live list rather than a copy, so callers see the result of the latest reload.
 */
package net.gartatec.astrocraftaddon.meteors;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.meteors.MeteorShower;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;

@Environment(EnvType.CLIENT)
public class MeteorConfigLoader {
    private static final List<MeteorShower> SHOWERS = new ArrayList<>();

    public static void reload() {
        // Clearing first makes a repeated reload replace the entries instead of adding duplicates,
        // and disabled entries never reach the list.
        SHOWERS.clear();
        ConfigManager config = AutoConfig
                .getConfigHolder(ConfigManager.class).getConfig();
        for (ConfigManager.MeteorShowerConfig sc : config.meteors.showers) {
            if (!sc.enabled) continue;
            SHOWERS.add(new MeteorShower(sc.ra, sc.de, sc.peak, sc.range, sc.intensity, sc.stormPeriod));
            ((MeteorShowerDriftAccessor) SHOWERS.get(SHOWERS.size() - 1))
                    .astrocraftaddon$setDrift(sc.driftRa, sc.driftDe);
            ((MeteorShowerDriftAccessor) SHOWERS.get(SHOWERS.size() - 1)).astrocraftaddon$setMaxZhr(sc.maxZhr);
        }
    }

    public static List<MeteorShower> getConfiguredShowers() {
        return SHOWERS;
    }
}
