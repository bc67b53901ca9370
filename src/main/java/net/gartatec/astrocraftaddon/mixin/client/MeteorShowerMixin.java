/*
 * Adds per-shower drift and ZHR-cap state to MeteorShower and changes its math. MeteorConfigLoader
 * sets these values through the MeteorShowerDriftAccessor methods. getRadiant is replaced outright
 * by a radiant that shifts linearly with the angular distance between the current tropical angle
 * and the shower's peak. isActive loses one literal offset. getIntensity gets a different
 * threshold, a capped multiplier, and a configurable ceiling in place of 1000.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.meteors.MeteorShower;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.meteors.MeteorShowerDriftAccessor;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = MeteorShower.class, remap = false)
public class MeteorShowerMixin implements MeteorShowerDriftAccessor {

    @Shadow private double ra;
    @Shadow private double de;
    @Shadow private double peak;
    @Shadow private double intensity;

    @Unique private double astrocraftaddon$driftRa = 0.0;
    @Unique private double astrocraftaddon$driftDe = 0.0;

    /**
     * The default of 1000 matches the 1000.0 literal that replaceZhrCeiling swaps out, so a shower
     * without a configured cap keeps that ceiling.
     */
    @Unique private double astrocraftaddon$maxZhr = 1000.0;

    @Override
    public void astrocraftaddon$setDrift(double driftRa, double driftDe) {
        this.astrocraftaddon$driftRa = driftRa;
        this.astrocraftaddon$driftDe = driftDe;
    }

    @Override
    public double astrocraftaddon$getDriftRa() {
        return this.astrocraftaddon$driftRa;
    }

    @Override
    public double astrocraftaddon$getDriftDe() {
        return this.astrocraftaddon$driftDe;
    }

    @Override
    public void astrocraftaddon$setMaxZhr(double maxZhr) {
        // Only an upper bound of 10000 is enforced; any smaller value, including zero or a
        // negative one, is stored as given.
        this.astrocraftaddon$maxZhr = Math.min(maxZhr, 10000.0);
    }

    @Override
    public double astrocraftaddon$getMaxZhr() {
        return this.astrocraftaddon$maxZhr;
    }

    @Inject(method = "getRadiant", at = @At("HEAD"), cancellable = true)
    private void astrocraftaddon$fixRadiant(CallbackInfoReturnable<Vector3d> cir) {
        double solarLongitude = PlanetManager.getTropicalAngle();

        // Wraps the difference into -180..180, so drift grows on both sides of the peak; for
        // example, an angle of 10 with a peak of 350 gives -340, which becomes +20.
        double longitudeFromPeak = solarLongitude - this.peak;
        if (longitudeFromPeak > 180.0) {
            longitudeFromPeak -= 360.0;
        }
        if (longitudeFromPeak < -180.0) {
            longitudeFromPeak += 360.0;
        }

        // For example, driftRa = 1.0 at 20° past the peak moves the radiant 20° in RA.
        double driftedRa = this.ra + (astrocraftaddon$driftRa * longitudeFromPeak);
        double driftedDe = this.de + (astrocraftaddon$driftDe * longitudeFromPeak);

        // Converts the drifted RA and declination in degrees to a direction vector in the axis
        // order this code uses, with x from declination alone and RA offset by 180°; normalize
        // keeps the length at 1.
        double angle = (driftedRa + 180.0);
        double x = -Math.sin(Math.toRadians(driftedDe));
        double y = -Math.cos(Math.toRadians(angle)) * Math.cos(Math.toRadians(driftedDe));
        double z = Math.sin(Math.toRadians(angle)) * Math.cos(Math.toRadians(driftedDe));

        cir.setReturnValue(new Vector3d(x, y, z).normalize());
    }

    @ModifyConstant(method = "isActive", constant = @Constant(doubleValue = 0.73921))
    private double astrocraftaddon$removeSolarLongitudeOffset(double original) {
        // Every 0.73921 literal in isActive becomes 0.0.
        return 0.0;
    }

    @ModifyConstant(method = "getIntensity", constant = @Constant(doubleValue = Double.MIN_NORMAL))
    private double astrocraftaddon$replaceStormThreshold(double original) {
        // The Double.MIN_NORMAL literal in getIntensity becomes 1.0.
        return 1.0;
    }

    @ModifyVariable(method = "getIntensity", at = @At("STORE"), ordinal = 0)
    private double astrocraftaddon$capStormMultiplier(double stormMult) {
        // Caps the first double stored in getIntensity at the square root of the cap divided by
        // the base intensity; for example, a cap of 1000 and an intensity of 10 limit it to 10.
        double maxMultiplier = Math.sqrt(this.astrocraftaddon$maxZhr / this.intensity);
        return Math.min(stormMult, maxMultiplier);
    }

    @ModifyConstant(method = "getIntensity", constant = @Constant(doubleValue = 1000.0))
    private double astrocraftaddon$replaceZhrCeiling(double original) {
        return this.astrocraftaddon$maxZhr;
    }
}
