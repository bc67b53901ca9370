// Stand-in for the mod.lwhrvw.astrocraft mod's planet: drawing one records its id.
package mod.lwhrvw.astrocraft.planets;

import mod.lwhrvw.astrocraft.planets.position.Orbit;

public class Planet extends Body {
    public Planet(String id, Body parent, Orbit positioner, double axialTilt) { super(id, parent, positioner, axialTilt); }

    public void render(StarBody sun, Body obs, double time) { PlanetManager.DRAWN.add(getID()); }
}
