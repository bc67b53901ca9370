/*
 * Replaces the horizon fog color with a color blended from the observed body's configured night,
 * sunrise or sunset, and day colors. Each call either returns null, meaning no override, or
 * returns RGB plus an alpha equal to the fade strength. It returns null when there is no observed
 * body, no sky colors, no sun altitude, a fully decayed fade, or any exception. The unique fields
 * carry smoothing state from call to call on the same instance, so sun altitude, sunrise or sunset
 * direction, color and fade all ease toward their targets over many frames instead of jumping.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.planets.Body;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5294;
import net.gartatec.astrocraftaddon.atmospheric.AtmosphericEvents;
import net.gartatec.astrocraftaddon.util.PlanetManagerAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin overriding the horizon fog color with the observed planet's
 * atmosphere colors, blended along sigmoid curves by sun altitude.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5294.class)
public class HorizonColorMixin {

    /**
     * Eased copy of the sun altitude in degrees that drives the color; it starts at -90, which
     * gives the night color.
     */
    @Unique private double smoothedSunAlt = -90.0;
    /**
     * Altitude from the previous call, compared with the current one to tell a rising sun from a
     * setting one.
     */
    @Unique private double prevRawAlt = -90.0;
    /**
     * Picks sunriseColor when true and sunsetColor when false as the twilight color.
     */
    @Unique private boolean rising = true;
    @Unique private float[] smoothedHorizon = {0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Compared by reference, so only a different SkyColorsConfig object resets the smoothing, not
     * edited values inside the same object.
     */
    @Unique private AtmosphericEvents.SkyColorsConfig lastColors = null;

    // Alpha of the override; decays toward 0 outside twilight, after which
    // the override is cleared.
    @Unique private float fogOverrideStrength = 1.0f;

    @Inject(method = "getFogColorOverride", at = @At("HEAD"), cancellable = true)
    private void customHorizonColor(float skyAngle, float tickDelta, CallbackInfoReturnable<float[]> cir) {
        try {
            Body obsBody = PlanetManagerAccess.getObsBody();
            if (obsBody == null) {
                cir.setReturnValue(null);
                return;
            }

            // Uses the text after the last dot of the body ID as the atmosphere key; an ID with no
            // dot is used whole, because lastIndexOf gives -1.
            String planetName = obsBody.getID().substring(obsBody.getID().lastIndexOf('.') + 1);
            AtmosphericEvents.PlanetAtmosphere atmosphere = AtmosphericEvents.getAtmosphere(planetName);

            if (atmosphere == null || atmosphere.skyColors == null) {
                cir.setReturnValue(null);
                return;
            }

            double rawAlt = getSunAltitudeDeg();

            if (Double.isNaN(rawAlt)) {
                cir.setReturnValue(null);
                return;
            }

            // Override strength: 1.0 during twilight, 0.0 in full night or full day
            float targetStrength = (rawAlt <= -18.0 || rawAlt >= 10.0) ? 0.0f : 1.0f;
            // Moves 5% of the remaining gap each call. Starting from 1.0 with a target of 0,
            // strength drops below 0.01 after about 90 calls, since 0.95^90 ≈ 0.0099.
            fogOverrideStrength += (targetStrength - fogOverrideStrength) * 0.05f;
            // Snapping to exactly 0 lets the next fade-in start from zero. Returning early also
            // leaves the altitude and color smoothing frozen until twilight comes back.
            if (fogOverrideStrength < 0.01f) {
                fogOverrideStrength = 0.0f;
                cir.setReturnValue(null);
                return;
            }

            // Atmosphere colors changed: reset the smoothing state to the new colors.
            if (lastColors != atmosphere.skyColors) {
                lastColors = atmosphere.skyColors;
                smoothedSunAlt = rawAlt;
                prevRawAlt = rawAlt;
                // The starting color always uses the sunrise branch, because the direction is not
                // known yet; later calls ease toward the real direction.
                smoothedHorizon = colorToArr(computeHorizonColorRgb(lastColors, rawAlt, true));
            }

            double delta = rawAlt - prevRawAlt;
            // The direction changes only when the sun moves more than 0.001 degrees, so a stalled
            // sun keeps the previous direction instead of flipping.
            if (Math.abs(delta) > 0.001) rising = delta > 0;
            prevRawAlt = rawAlt;
            // Altitude eases 10% per call, and the color below eases only 5% per call toward a
            // color computed from that eased altitude, giving two stages of lag.
            smoothedSunAlt += (rawAlt - smoothedSunAlt) * 0.1;
            float[] target = colorToArr(computeHorizonColorRgb(atmosphere.skyColors, smoothedSunAlt, rising));
            smoothedHorizon = lerpArr(smoothedHorizon, target, 0.05f);

            // Alpha carries fogOverrideStrength so the override fades in and out.
            cir.setReturnValue(new float[]{
                    smoothedHorizon[0], smoothedHorizon[1], smoothedHorizon[2],
                    fogOverrideStrength
            });
        } catch (Exception e) {
            e.printStackTrace();
            cir.setReturnValue(null);
        }
    }

    @Unique
    private double getSunAltitudeDeg() {
        // The value is read as a fraction of a full turn: 0 gives -90°, 0.25 gives 0°, 0.5 gives
        // +90°, and 0.75 gives 0° again, because asin(sin(angle)) folds any angle into -90..90.
        float val = PlanetManagerAccess.getSunsetAltitude();
        if (Float.isNaN(val)) return Double.NaN;
        double angle = val * 2.0 * Math.PI - Math.PI / 2.0;
        return Math.toDegrees(Math.asin(Math.sin(angle)));
    }

    @Unique
    private int computeHorizonColorRgb(
            AtmosphericEvents.SkyColorsConfig colors,
            double alt, boolean isRising) {

        int night = colors.nightColor;
        int day = colors.dayColor;
        int dawn = isRising ? colors.sunriseColor : colors.sunsetColor;

        // Below -18° the result is pure night and above 10° pure day, the same bounds that set the
        // fade target to 0.
        if (alt <= -18.0) {
            return night;
        }
        if (alt >= 10.0) {
            return day;
        }

        // From -18° to -6° a logistic curve centred at -12° with width 2.5 blends night into the
        // twilight color; at -12° t is 0.5, and at -6° t ≈ 0.917. Above -6° a second curve centred
        // at +1° with width 2.8 blends the twilight color into day; just above -6° t ≈ 0.076.
        if (alt <= -6.0) {
            double x = (alt + 12.0) / 2.5;
            double t = 1.0 / (1.0 + Math.exp(-x));
            return lerpRgb(night, dawn, t);
        } else {
            double x = (alt - 1.0) / 2.8;
            double t = 1.0 / (1.0 + Math.exp(-x));
            return lerpRgb(dawn, day, t);
        }
    }

    @Unique
    private float[] colorToArr(int rgb) {
        return new float[]{
                ((rgb >> 16) & 0xFF) / 255.0f,
                ((rgb >> 8) & 0xFF) / 255.0f,
                (rgb & 0xFF) / 255.0f,
                1.0f
        };
    }

    /**
     * Clamps t into 0..1 and blends each 8-bit channel separately; the (int) cast truncates, so a
     * blend of 0 and 255 at t = 0.5 gives 127.
     */
    @Unique
    private int lerpRgb(int a, int b, double t) {
        t = Math.max(0.0, Math.min(1.0, t));
        int ar = (a >> 16) & 0xFF;
        int ag = (a >> 8) & 0xFF;
        int ab = a & 0xFF;
        int br = (b >> 16) & 0xFF;
        int bg = (b >> 8) & 0xFF;
        int bb = b & 0xFF;
        return ((int)(ar + (br - ar) * t) << 16) |
                ((int)(ag + (bg - ag) * t) << 8) |
                (int)(ab + (bb - ab) * t);
    }

    /**
     * Always returns alpha 1.0, so the alpha slot of smoothedHorizon never matters; the returned
     * alpha comes from fogOverrideStrength instead.
     */
    @Unique
    private float[] lerpArr(float[] a, float[] b, float t) {
        t = Math.max(0.0f, Math.min(1.0f, t));
        return new float[]{
                a[0] + (b[0] - a[0]) * t,
                a[1] + (b[1] - a[1]) * t,
                a[2] + (b[2] - a[2]) * t,
                1.0f
        };
    }
}
