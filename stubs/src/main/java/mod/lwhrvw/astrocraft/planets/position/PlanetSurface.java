// Stand-in for the mod.lwhrvw.astrocraft mod's planet surface: a sphere of the given radius.
package mod.lwhrvw.astrocraft.planets.position;

import org.joml.Vector3d;

public class PlanetSurface {
    private double radius;

    public PlanetSurface(double radius) { this.radius = radius; }

    /** The point at the given latitude and longitude, in degrees. */
    public Vector3d getPosition(double latitude, double longitude) {
        double lat = Math.toRadians(latitude);
        double lon = Math.toRadians(longitude);
        return new Vector3d(Math.cos(lat) * Math.cos(lon), Math.sin(lat), Math.cos(lat) * Math.sin(lon)).mul(radius);
    }
}
