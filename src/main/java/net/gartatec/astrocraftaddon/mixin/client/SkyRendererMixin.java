/*
 * Replaces SkyRenderer.getAxialTilt for observer bodies that have precession data, swinging the
 * tilt along a cosine cycle whose period stretches with the configured ticks per day. A missing
 * observer, missing data or any exception leaves the original method to run.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.SkyRenderer;
import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.gartatec.astrocraftaddon.position.PreccesingOrbit;
import net.gartatec.astrocraftaddon.util.PlanetManagerAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = SkyRenderer.class, remap = false)
public class SkyRendererMixin {

    /**
     * Configured ticks per day over 24000, or 1.0 if reading the config throws; 12000 halves the
     * precession period.
     */
    @Unique
    private static double astroAddon$getMultiplier() {
        try {
            ConfigManager config = AutoConfig.getConfigHolder(ConfigManager.class).getConfig();
            return config.orbital.ticksperday / 24000.0;
        } catch (RuntimeException e) {
            return 1.0;
        }
    }

    @Inject(
            method = "getAxialTilt",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void injectAxialPrecession(CallbackInfoReturnable<Double> cir) {
        try {
            Body obsBody = PlanetManagerAccess.getObsBody();
            if (obsBody == null) return;

            // Get Body Name
            String bodyId = obsBody.getID();
            String[] parts = bodyId.split("\\.");
            String bodyName = parts[parts.length - 1];

            // Get the Data
            PreccesingOrbit.PrecessionConfig.PrecessionData precData = PreccesingOrbit.PrecessionConfig.getPrecession(bodyName);
            if (precData == null) return;

            // Precession Math
            double currentTilt;

            // A zero period or an empty tilt range keeps the starting tilt fixed.
            if (precData.axialPrecessionPeriod == 0 || precData.maxAxialTilt == precData.minAxialTilt) {
                currentTilt = precData.startingAxialTilt;
            } else {
                double tiltRange = (precData.maxAxialTilt - precData.minAxialTilt) / 2.0;

                double time = PlanetManager.getPlanetTime();
                double seedTime = Astrocraft.getSeedTime();
                // Time is counted from the seed time, so the cycle starts at cos 0 and the tilt
                // equals the starting value there.
                double timeSinceSeed = time - seedTime;

                double cycle = (timeSinceSeed / (precData.axialPrecessionPeriod * astroAddon$getMultiplier())) * (Math.PI * 2);
                double deltaCos = Math.cos(cycle) - 1.0; // goes from 0 down to -2 and back to 0
                // The starting tilt is the top of the swing, which falls by twice the half range.
                // With max 24.5, min 22.1 and start 24.5, half a period gives 24.5 - 1.2 × 2 =
                // 22.1.
                currentTilt = precData.startingAxialTilt + (tiltRange * deltaCos);
            }

            cir.setReturnValue(currentTilt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
