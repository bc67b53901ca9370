// Stand-in for the mod.lwhrvw.astrocraft mod's star.
package mod.lwhrvw.astrocraft.planets;

public class StarBody extends Body {
    public StarBody(String id) { super(id, null, null, 0.0); }
}
