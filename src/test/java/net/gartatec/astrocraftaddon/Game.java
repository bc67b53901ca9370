/*
 * Puts the client into a known state for one test: it initialises the addon, installs a world on
 * the given dimension, loads the bodies, picks the observer and sets the clock.
 */
package net.gartatec.astrocraftaddon;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;

/**
 * Starts the mod as the stand-in game does, with a fresh config read from target/config.
 */
final class Game {
    static ConfigManager start(String bodyId, long worldTime, String dimension) {
        new AstrocraftAddonClient().onInitializeClient();
        // Each start replaces the previous test's world with a new one on the given id, such as
        // minecraft:overworld or astrocraft:earth_orbit.
        class_310.method_1551().field_1687 = new class_638(new class_5321(new class_2960(dimension)));
        PlanetManager.load();
        PlanetManager.obsBody = PlanetManager.get(bodyId);
        Astrocraft.worldTime = worldTime;
        // The holder keeps this same object, so any field a test edits is what later lookups read.
        return AutoConfig.getConfigHolder(ConfigManager.class).getConfig();
    }
}
