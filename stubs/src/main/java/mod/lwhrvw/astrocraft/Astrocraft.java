// Stand-in for the mod.lwhrvw.astrocraft mod's main class: its config and the world's clock.
package mod.lwhrvw.astrocraft;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

public class Astrocraft {
    public static AstrocraftConfig CONFIG = new AstrocraftConfig();
    /** World time in ticks, set by the game. */
    public static long worldTime;
    /** Planet time in days since J2000 at world time 0 (10 August 2026). */
    public static double seedTime = 9717.0;

    public static long getWorldTime() { return worldTime; }

    public static double getSeedTime() { return seedTime; }
}
