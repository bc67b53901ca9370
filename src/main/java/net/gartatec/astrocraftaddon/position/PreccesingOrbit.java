package net.gartatec.astrocraftaddon.position;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.gartatec.astrocraftaddon.config.ConfigManager;

@Environment(EnvType.CLIENT)
public class PreccesingOrbit {

    /**
     * Per-body rotation and axial precession, kept in the config's orbital section under the body's name.
     */
    public static class PrecessionConfig {

        /**
         * Gson maps fields by name, so Day, DefaultRot and Rotationperiods are the JSON keys as
         * written; renaming one orphans existing files.
         */
        public static class PrecessionData {
            /** In planet days; 0 keeps the tilt at startingAxialTilt. */
            public double axialPrecessionPeriod;
            /**
             * Tilt swings between min and max over one period. For example, from 24 with a range
             * of 22 to 24, half a period gives 22 and a quarter gives 23.
             */
            public double minAxialTilt;
            public double maxAxialTilt;
            public double startingAxialTilt;
            /** Rotation period in days. */
            public double Day;
            /** Keeps the stock sky rotation. */
            public boolean DefaultRot;
            /** The sky angle is the rotation alone, without the tropical angle. */
            public boolean Rotationperiods;

            public PrecessionData() {}

            public PrecessionData(double axialPrecessionPeriod, double minAxialTilt, double maxAxialTilt,
                                  double startingAxialTilt, double day, boolean defaultRot, boolean rotationperiods) {
                this.axialPrecessionPeriod = axialPrecessionPeriod;
                this.minAxialTilt = minAxialTilt;
                this.maxAxialTilt = maxAxialTilt;
                this.startingAxialTilt = startingAxialTilt;
                this.Day = day;
                this.DefaultRot = defaultRot;
                this.Rotationperiods = rotationperiods;
            }
        }

        /**
         * Returns null for a body not configured.
         */
        public static PrecessionData getPrecession(String bodyName) {
            // The tests expect null here to leave the stock sky angle and to print nothing.
            return AutoConfig.getConfigHolder(ConfigManager.class).getConfig().orbital.precession.get(bodyName);
        }
    }
}
