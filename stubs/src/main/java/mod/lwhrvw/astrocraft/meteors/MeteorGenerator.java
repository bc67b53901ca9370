// Stand-in for the mod.lwhrvw.astrocraft mod's meteor generator: tonight's meteors of each active shower.
package mod.lwhrvw.astrocraft.meteors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mod.lwhrvw.astrocraft.planets.PlanetManager;

public class MeteorGenerator {
    /** Start ticks of tonight's meteors, by shower. */
    public static Map<MeteorShower, List<Long>> genForNight(long today, Random rand) {
        Map<MeteorShower, List<Long>> night = new LinkedHashMap<>();
        double solarLongitude = PlanetManager.getTropicalAngle();
        for (MeteorShower shower : MeteorShower.SHOWERS) {
            if (!shower.isActive(solarLongitude)) continue;
            long count = Math.round(shower.getIntensity() / 12.0);
            List<Long> times = new ArrayList<>();
            for (long i = 0; i < count; i++) times.add(Math.round(randomStartTime(today, rand)));
            night.put(shower, times);
        }
        return night;
    }

    /** A tick between the sunset and the sunrise of the given day's night, which is centred on tick 18000. */
    public static double randomStartTime(long today, Random rand) {
        return (today + rand.nextDouble() / 2.0 - 0.25) * 24000.0 + 18000.0;
    }

    /** The day number, days starting at midnight (tick 18000). */
    public static long calcToday(long worldTime) {
        return Math.floorDiv(worldTime + 24000L - 18000L, 24000L);
    }
}
