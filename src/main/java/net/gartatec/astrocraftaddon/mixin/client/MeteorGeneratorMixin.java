/*
 * Adapts the meteor generator to the addon's settings. genForNight reads MeteorConfigLoader's
 * configured list instead of MeteorShower.SHOWERS. The 24000 and 18000 literals in randomStartTime
 * and calcToday are swapped for the configured ticks per day and three quarters of it. The first
 * Math.round call in genForNight gets its argument multiplied by 12.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;
import mod.lwhrvw.astrocraft.meteors.MeteorShower;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;
import net.gartatec.astrocraftaddon.meteors.MeteorConfigLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(value = MeteorGenerator.class, remap = false)
public class MeteorGeneratorMixin {

    @Redirect(
            method = "genForNight",
            at = @At(value = "FIELD", target = "Lmod/lwhrvw/astrocraft/meteors/MeteorShower;SHOWERS:Ljava/util/List;")
    )
    private static List<MeteorShower> astrocraftaddon$redirectShowers() {
        return MeteorConfigLoader.getConfiguredShowers();
    }

    /**
     * Last day length read from the config; it stays at 24000 until a read succeeds.
     */
    private static long cachedDayLength = 24000L;

    /**
     * Reads the config again on every call, so a changed ticksperday takes effect at once; if the
     * read throws, the last good value is returned.
     */
    private static long dayLength() {
        try {
            cachedDayLength = AutoConfig
                    .getConfigHolder(ConfigManager.class)
                    .getConfig().orbital.ticksperday;
        } catch (Exception ignored) {}
        return cachedDayLength;
    }

    @ModifyConstant(method = "randomStartTime", constant = @Constant(doubleValue = 24000.0))
    private static double astrocraftaddon$replaceDayLength(double original) {
        return dayLength();
    }

    @ModifyConstant(method = "randomStartTime", constant = @Constant(doubleValue = 18000.0))
    private static double astrocraftaddon$replaceMidnightOffset(double original) {
        // 18000 is three quarters of 24000, so the offset keeps the same share of the day; for
        // example, 48000 ticks gives 36000.
        return dayLength() * 3.0 / 4.0;
    }

    @ModifyConstant(method = "calcToday", constant = @Constant(longValue = 24000L))
    private static long astrocraftaddon$replaceCalcTodayLength(long original) {
        return dayLength();
    }

    @ModifyConstant(method = "calcToday", constant = @Constant(longValue = 18000L))
    private static long astrocraftaddon$replaceCalcTodayOffset(long original) {
        // The long cast truncates, so for example a 1001-tick day gives 750.
        return (long)(dayLength() * 0.75);
    }

    @Redirect(
            method = "genForNight",
            at = @At(value = "INVOKE", target = "Ljava/lang/Math;round(D)J", ordinal = 0)
    )
    private static long astrocraftaddon$scaleToHourlyZhr(double preRoundedValue) {
        // Scales the value by 12 before rounding, so for example 0.5 becomes round(6.0) = 6.
        return Math.round(preRoundedValue * 12.0);
    }
}
