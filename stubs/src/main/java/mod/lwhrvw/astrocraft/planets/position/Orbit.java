// Stand-in for the mod.lwhrvw.astrocraft mod's Keplerian orbit: angles in degrees, times in days.
package mod.lwhrvw.astrocraft.planets.position;

public class Orbit {
    protected final double longAscendingAE;
    protected final double longPeriapsisAE;
    protected final double longMeanAE;
    protected final double period;
    protected final double epoch;

    public Orbit(double longAscendingAE, double longPeriapsisAE, double longMeanAE, double period, double epoch) {
        this.longAscendingAE = longAscendingAE;
        this.longPeriapsisAE = longPeriapsisAE;
        this.longMeanAE = longMeanAE;
        this.period = period;
        this.epoch = epoch;
    }

    public double getMeanLongitude(double time) {
        return ((longMeanAE + 360.0 * (time - epoch) / period) % 360.0 + 360.0) % 360.0;
    }
}
