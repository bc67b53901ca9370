// Stand-in for the mod.lwhrvw.astrocraft mod's moon orbit, whose node and periapsis precess.
package mod.lwhrvw.astrocraft.planets.position;

public class SatelliteOrbit extends Orbit {
    protected double periodNodalPrec;
    protected double periodApsidalPrec;

    public SatelliteOrbit(double longAscendingAE, double longPeriapsisAE, double longMeanAE, double period, double epoch,
                          double periodNodalPrec, double periodApsidalPrec) {
        super(longAscendingAE, longPeriapsisAE, longMeanAE, period, epoch);
        this.periodNodalPrec = periodNodalPrec;
        this.periodApsidalPrec = periodApsidalPrec;
    }

    public double getLongAscending(double time) { return longAscendingAE - 360.0 * time / periodNodalPrec; }

    public double getArgPeriapsis(double time) {
        return longPeriapsisAE - getLongAscending(time) + 360.0 * time / periodApsidalPrec;
    }
}
