/*
 * Extra per-shower values that MeteorShowerMixin adds to MeteorShower: radiant drift in RA and
 * declination per degree away from the peak, and a ZHR cap.
 */
package net.gartatec.astrocraftaddon.meteors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface MeteorShowerDriftAccessor {
    void astrocraftaddon$setDrift(double driftRa, double driftDe);
    double astrocraftaddon$getDriftRa();
    double astrocraftaddon$getDriftDe();
    void astrocraftaddon$setMaxZhr(double maxZhr);
    double astrocraftaddon$getMaxZhr();
}
