/*
 * Replaces SkyRenderer.getSkyAngle for observer bodies that have precession data without
 * DefaultRot. The angle is built from world time and the body's configured day length, optionally
 * adds a mean tropical angle, and adds the longitude. While the spyglass is in use, the angle is
 * frozen through a lock kept in PlanetManagerAccess. Whenever the method returns without setting a
 * value (no body or data, live mode, or an exception), the original method runs.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.SkyRenderer;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.gartatec.astrocraftaddon.position.PreccesingOrbit;
import net.gartatec.astrocraftaddon.util.PlanetManagerAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = SkyRenderer.class, remap = false)
public class SkyAngleMixin {

	@Shadow public static AstrocraftConfig.SkyRotationOptions options;

	@Inject(
			method = "getSkyAngle",
			at = @At("HEAD"),
			cancellable = true,
			remap = false
	)
	private static void applyCustomRotationPeriod(CallbackInfoReturnable<Double> cir) {
		try {
			// --- Getting the config ---
			ConfigManager config = AutoConfig.getConfigHolder(ConfigManager.class).getConfig();

			// --- Getting the body and preccession info ---
			Body obsBody = PlanetManagerAccess.getObsBody();
			if (obsBody == null) return;

			String bodyId = obsBody.getID();
			// Precession data is keyed by the part of the id after its last dot, or by the whole
			// id if it has no dot.
			String bodyName = bodyId.substring(bodyId.lastIndexOf('.') + 1);

			PreccesingOrbit.PrecessionConfig.PrecessionData precData =
					PreccesingOrbit.PrecessionConfig.getPrecession(bodyName);
			if (precData == null || precData.DefaultRot) return;

			// --- Call Math ---
			double rotationPeriod = precData.Day;
			// A zero day length turns off time-based rotation, leaving only the longitude, or the
			// longitude plus PlanetManager's tropical angle.
			if (rotationPeriod == 0) {
				if (precData.Rotationperiods) {
					cir.setReturnValue(SkyRenderer.getLongitude());
				} else {
					cir.setReturnValue(PlanetManager.getTropicalAngle() + SkyRenderer.getLongitude());
				}
				return;
			}

			double tropicalAngle = useMeanTropicalAngle();
			double worldTime = Astrocraft.getWorldTime();
			double ticksPerRotation = config.orbital.ticksperday * rotationPeriod;

			// Phase within one rotation in degrees, shifted back a quarter turn. With 24000 ticks
			// per rotation, world time 6000 gives 0 and world time 0 gives -90.
			double rotationFromNoon = (((worldTime % ticksPerRotation) - (ticksPerRotation / 4.0)) / ticksPerRotation) * 360.0;
			double skyAngle = precData.Rotationperiods ?
					rotationFromNoon :
					tropicalAngle + rotationFromNoon;

			// --- Look Lock ---
			if (PlanetManagerAccess.isSpyglassInUse()) {
				// The first call while the spyglass is in use stores the current angle. Later
				// calls find that value and keep returning it until the spyglass is released and
				// the lock is reset to NaN.
				double lock = PlanetManagerAccess.getSpyglassAngleLock();
				if (!Double.isNaN(lock)) {
					skyAngle = lock;
				}
				PlanetManagerAccess.setSpyglassAngleLock(skyAngle);
			} else {
				PlanetManagerAccess.setSpyglassAngleLock(Double.NaN);
			}

			// Live mode still updates the spyglass lock above, but leaves the result to the
			// original method.
			if (SkyRenderer.options.liveMode) return;

			cir.setReturnValue(skyAngle + SkyRenderer.getLongitude());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mean-longitude angle taken from the observer's positioner fields, each read with a default
	 * (period 1, the others 0). The Java remainder keeps the sign, so the result lies between -360
	 * and 360, and any exception gives 0.
	 */
	private static double useMeanTropicalAngle() {
		try {
			Body obsBody = PlanetManagerAccess.getObsBody();
			if(obsBody == null) return 0.0;

			Object positioner = PlanetManagerAccess.getPositioner(obsBody);
			if(positioner == null) return 0.0;

			double period = PlanetManagerAccess.getCachedDouble(positioner, "period", 1.0);
			double meanLongAE = PlanetManagerAccess.getCachedDouble(positioner, "longMeanAE", 0.0);
			double longPeriapsisAE = PlanetManagerAccess.getCachedDouble(positioner, "longPeriapsisAE", 0.0);
			double epoch = PlanetManagerAccess.getCachedDouble(positioner, "epoch", 0.0);

			double time = PlanetManager.getPlanetTime();
			double meanLongitude = meanLongAE + (360.0 * (time - epoch) / period);

			double tropicalAngle = meanLongitude - longPeriapsisAE - 76.0;
			return tropicalAngle % 360.0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0.0;
	}
}
