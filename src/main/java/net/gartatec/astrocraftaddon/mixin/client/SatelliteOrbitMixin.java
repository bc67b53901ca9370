/*
 * Overrides SatelliteOrbit's node and periapsis angles so that the nodal and apsidal precession
 * periods stretch with the configured day length. Both injections compute the result from the AE
 * base angles, read through OrbitAccessor, and set it, so the original method bodies never run.
 * The multiplier is read from the config again on every call.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.planets.position.SatelliteOrbit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = SatelliteOrbit.class, remap = false)
public class SatelliteOrbitMixin {

    @Shadow protected double periodNodalPrec;
    @Shadow protected double periodApsidalPrec;

    /**
     * Ratio of configured ticks per day to 24000: 48000 gives 2.0 and doubles every precession
     * period. If reading the config throws, it falls back to 1.0.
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

    @Inject(method = "getLongAscending", at = @At("HEAD"), cancellable = true)
    private void astroAddon$scaleNodalLive(double time, CallbackInfoReturnable<Double> cir) {
        OrbitAccessor orbit = (OrbitAccessor)(Object)this;
        double longAscendingAE = orbit.astroAddon$getLongAscendingAE();
        double scaledNodal = periodNodalPrec * astroAddon$getMultiplier();
        // A zero scaled period means the node does not drift. Otherwise it moves back linearly:
        // with a scaled period of 360 at time 90, it moves back 90 degrees.
        cir.setReturnValue(scaledNodal == 0 ? longAscendingAE : longAscendingAE - (360.0 * time / scaledNodal));
    }

    @Inject(method = "getArgPeriapsis", at = @At("HEAD"), cancellable = true)
    private void astroAddon$scaleApsidalLive(double time, CallbackInfoReturnable<Double> cir) {
        OrbitAccessor orbit = (OrbitAccessor)(Object)this;
        double longAscendingAE = orbit.astroAddon$getLongAscendingAE();
        double longPeriapsisAE = orbit.astroAddon$getLongPeriapsisAE();
        double scaledNodal = periodNodalPrec * astroAddon$getMultiplier();
        double scaledApsidal = periodApsidalPrec * astroAddon$getMultiplier();
        // Recomputes the ascending node the same way getLongAscending does, because the argument
        // of periapsis is the periapsis longitude minus that node. When the apsidal period is
        // nonzero, the forward apsidal drift is added.
        double longAsc = scaledNodal == 0 ? longAscendingAE : longAscendingAE - (360.0 * time / scaledNodal);
        cir.setReturnValue(scaledApsidal == 0 ? longPeriapsisAE - longAsc : longPeriapsisAE - longAsc + (360.0 * time / scaledApsidal));
    }
}
