// Stand-in for the mod.lwhrvw.astrocraft mod's celestial body.
package mod.lwhrvw.astrocraft.planets;

import mod.lwhrvw.astrocraft.planets.position.Orbit;

public class Body {
    private final String id;
    private final Body parent;
    public final Orbit positioner;
    /** Degrees. */
    public final double axialTilt;

    public Body(String id, Body parent, Orbit positioner, double axialTilt) {
        this.id = id;
        this.parent = parent;
        this.positioner = positioner;
        this.axialTilt = axialTilt;
    }

    public String getID() { return id; }

    public Body getParent() { return parent; }
}
