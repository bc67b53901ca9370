/*
 * Overrides class_638.getSkyColor with a colour from the observer planet's atmosphere config,
 * blending its night and day colours by sun altitude. Altitude and colour are each eased toward
 * their targets by per-instance state. A missing body, atmosphere or sky colours, or any
 * exception, gives black; a NaN altitude gives the plain night colour.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.planets.Body;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_638;
import net.gartatec.astrocraftaddon.atmospheric.AtmosphericEvents;
import net.gartatec.astrocraftaddon.util.PlanetManagerAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class SkyColorMixin {

	/**
	 * Smoothed sun altitude in degrees, moved a tenth of the way to the raw value on each call:
	 * -10 heading toward 10 becomes -8. The colour closes a twentieth of its gap per call.
	 */
	@Unique private double smoothedSunAlt = -90.0;
	@Unique private class_243 smoothedSkyColor = new class_243(0, 0, 0);
	@Unique private AtmosphericEvents.SkyColorsConfig lastColors = null;

	private static final class_243 BLACK = new class_243(0, 0, 0);

	@Inject(method = "getSkyColor", at = @At("HEAD"), cancellable = true)
	private void customSkyColor(class_243 cameraPos, float tickDelta, CallbackInfoReturnable<class_243> cir) {
		try {
			Body obsBody = PlanetManagerAccess.getObsBody();
			if (obsBody == null) { cir.setReturnValue(BLACK); return; }

			String planetName = obsBody.getID().substring(obsBody.getID().lastIndexOf('.') + 1);
			AtmosphericEvents.PlanetAtmosphere atmosphere = AtmosphericEvents.getAtmosphere(planetName);

			if (atmosphere == null || atmosphere.skyColors == null) {
				cir.setReturnValue(BLACK);
				return;
			}

			double rawAlt = getSunAltitudeDeg();

			if (Double.isNaN(rawAlt)) {
				cir.setReturnValue(colorToVec(atmosphere.skyColors.nightColor));
				return;
			}

			// Reset smoothing if the sky colors changed
			if (lastColors != atmosphere.skyColors) {
				// The config is compared by identity. When it changes, both smoothed values jump
				// straight to the raw altitude's colour instead of easing from the previous
				// planet's.
				lastColors = atmosphere.skyColors;
				smoothedSunAlt = rawAlt;
				smoothedSkyColor = computeMainSkyColor(lastColors, rawAlt);
			}

			// Smooth sun altitude
			smoothedSunAlt += (rawAlt - smoothedSunAlt) * 0.1;

			// Compute target color
			class_243 target = computeMainSkyColor(atmosphere.skyColors, smoothedSunAlt);

			// Smooth color transition
			smoothedSkyColor = lerp(smoothedSkyColor, target, 0.05);

			cir.setReturnValue(smoothedSkyColor);

		} catch (Exception e) {
			e.printStackTrace();
			cir.setReturnValue(BLACK);
		}
	}

	@Unique
	private double getSunAltitudeDeg() {
		float val = PlanetManagerAccess.getSunsetAltitude();
		if (Float.isNaN(val)) return Double.NaN;

		// Turns the fraction into an angle and folds it into -90..90 degrees: 0 gives -90, 0.25
		// gives 0, 0.5 gives 90, and 0.75 gives 0 again.
		double angle = val * 2.0 * Math.PI - Math.PI / 2.0;
		return Math.toDegrees(Math.asin(Math.sin(angle)));
	}

	@Unique
	private class_243 computeMainSkyColor(AtmosphericEvents.SkyColorsConfig colors, double alt) {
		class_243 night = colorToVec(colors.nightColor);
		class_243 day = colorToVec(colors.dayColor);

		if (alt <= -18.0) return night;
		if (alt >= 15.0) return day;

		// Logistic blend centred at -3 degrees, where the day weight is 0.5. At 0 degrees it is
		// about 0.75, and near the -18 and 15 cutoffs it is already close to 0 and 1.
		double x = (alt + 3.0) / 2.7;
		double brightness = 1.0 / (1.0 + Math.exp(-x));

		return lerp(night, day, brightness);
	}

	/**
	 * Unpacks 0xRRGGBB into three channels scaled to 0..1: 0xFF8000 gives 1.0, about 0.5 and 0.
	 */
	@Unique
	private class_243 colorToVec(int rgb) {
		return new class_243(
				((rgb >> 16) & 0xFF) / 255.0,
				((rgb >> 8) & 0xFF) / 255.0,
				(rgb & 0xFF) / 255.0
		);
	}

	@Unique
	private class_243 lerp(class_243 a, class_243 b, double t) {
		// Clamping keeps the result between the two colours even when t falls outside 0..1.
		t = Math.max(0, Math.min(1, t));
		return new class_243(
				a.field_1352 + (b.field_1352 - a.field_1352) * t,
				a.field_1351 + (b.field_1351 - a.field_1351) * t,
				a.field_1350 + (b.field_1350 - a.field_1350) * t
		);
	}
}
