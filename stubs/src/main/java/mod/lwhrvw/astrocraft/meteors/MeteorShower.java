// Stand-in for the mod.lwhrvw.astrocraft mod's meteor shower: radiant and peak in degrees, intensity as ZHR.
package mod.lwhrvw.astrocraft.meteors;

import java.util.List;

import mod.lwhrvw.astrocraft.planets.PlanetManager;
import org.joml.Vector3d;

public class MeteorShower {
    /** The built-in showers: the Lyrids and the Orionids. */
    public static final List<MeteorShower> SHOWERS = List.of(new MeteorShower(271.0, 34.0, 32.32, 5.0, 18.0, 0.0),
            new MeteorShower(95.0, 16.0, 208.0, 12.0, 20.0, 0.0));

    private double ra;
    private double de;
    private double peak;
    private double range;
    private double intensity;
    /** Years between storms; 0 for none. */
    private double stormPeriod;

    public MeteorShower(double ra, double de, double peak, double range, double intensity, double stormPeriod) {
        this.ra = ra;
        this.de = de;
        this.peak = peak;
        this.range = range;
        this.intensity = intensity;
        this.stormPeriod = stormPeriod;
    }

    public Vector3d getRadiant() {
        double ra = Math.toRadians(this.ra);
        double de = Math.toRadians(this.de);
        return new Vector3d(Math.cos(de) * Math.cos(ra), Math.sin(de), Math.cos(de) * Math.sin(ra));
    }

    public boolean isActive(double solarLongitude) {
        double fromPeak = ((solarLongitude - peak - 0.73921) % 360.0 + 540.0) % 360.0 - 180.0;
        return Math.abs(fromPeak) <= range;
    }

    public double getIntensity() {
        double storm = stormPeriod > 0.0
                ? 4.0 * Math.pow(Math.cos(Math.PI * PlanetManager.getPlanetTime() / 365.25 / stormPeriod), 64) : 0.0;
        double zhr = intensity;
        if (storm > Double.MIN_NORMAL) zhr *= storm * storm;
        return Math.min(zhr, 1000.0);
    }

    @Override
    public String toString() { return "RA " + ra + " Dec " + de + " peak " + peak; }
}
