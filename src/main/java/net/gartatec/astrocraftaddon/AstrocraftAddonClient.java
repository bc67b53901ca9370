/*
 * Registers the addon's config with AutoConfig when the client starts, then reloads the meteor
 * showers that are built from it.
 */
package net.gartatec.astrocraftaddon;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.gartatec.astrocraftaddon.meteors.MeteorConfigLoader;

@Environment(EnvType.CLIENT)
public class AstrocraftAddonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Any getConfigHolder call made before this line throws, because the class is not
        // registered yet.
        AutoConfig.register(ConfigManager.class, GsonConfigSerializer::new);
        MeteorConfigLoader.reload();
    }
}
