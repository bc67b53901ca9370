// Stand-in for the game's start: calls each mod's client entrypoints, loads a world of the dimension given, sets
// the observed body and the world time, then draws one frame and one night and prints what came back.
// Arguments: observed body id, world time in ticks, dimension id.
package net.minecraft.client.main;

import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.SkyRenderer;
import mod.lwhrvw.astrocraft.StarRenderer;
import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;
import mod.lwhrvw.astrocraft.meteors.MeteorShower;
import mod.lwhrvw.astrocraft.planets.PlanetManager;
import mod.lwhrvw.astrocraft.planets.position.PlanetSurface;
import mod.lwhrvw.astrocraft.planets.position.SatelliteOrbit;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.Loader;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5294;
import net.minecraft.class_5321;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import org.joml.Matrix4f;

public class Main {
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: Main <observed body id> <world time in ticks> <dimension id>");
            System.exit(2);
        }
        // Client entrypoints are run here straight from each fabric.mod.json, every entry taken as
        // a class name with a no-argument constructor; Fabric Loader runs them itself during
        // client start-up and also accepts method or field references and objects naming a
        // language adapter.
        for (JsonObject mod : Loader.mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        class_638 world = new class_638(new class_5321(new class_2960(args[2])));
        class_310.method_1551().field_1687 = world;
        PlanetManager.load();
        PlanetManager.obsBody = PlanetManager.get(args[0]);
        Astrocraft.worldTime = Long.parseLong(args[1]);
        System.out.println("observer " + args[0] + " at tick " + args[1] + " in " + world.method_27983().method_29177());

        double skyAngle = SkyRenderer.getSkyAngle();
        System.out.printf("sky angle: %.3f deg%n", skyAngle);
        System.out.printf("axial tilt: %.3f deg%n", SkyRenderer.getAxialTilt());
        class_243 sky = world.getSkyColor(new class_243(0, 64, 0), 0.0f);
        System.out.printf("sky colour: %.3f %.3f %.3f%n", sky.field_1352, sky.field_1351, sky.field_1350);
        float[] fog = new class_5294().getFogColorOverride((float) (skyAngle / 360.0), 0.0f);
        System.out.println("fog colour override: " + (fog == null ? "none"
                : String.format("%.3f %.3f %.3f alpha %.3f", fog[0], fog[1], fog[2], fog[3])));
        PlanetManager.renderPlanets();
        System.out.println("planets drawn: " + String.join(", ", PlanetManager.DRAWN));
        System.out.printf("surface radius: %.3f%n", new PlanetSurface(1.0).getPosition(0.0, 0.0).length());
        SatelliteOrbit moon = (SatelliteOrbit) PlanetManager.get("sun.earth.moon").positioner;
        double time = PlanetManager.getPlanetTime();
        System.out.printf("moon: node longitude %.3f deg, argument of periapsis %.3f deg%n",
                moon.getLongAscending(time), moon.getArgPeriapsis(time));
        StarRenderer.drawAll(new Matrix4f(), new Matrix4f(), new class_5944());
        System.out.println("stars drawn: " + StarRenderer.BUFFER.vertices);

        long today = MeteorGenerator.calcToday(Astrocraft.getWorldTime());
        Map<MeteorShower, List<Long>> night = MeteorGenerator.genForNight(today, new Random(today));
        System.out.println("tonight's meteors (day " + today + "):" + (night.isEmpty() ? " none" : ""));
        night.forEach((shower, times) -> System.out.println("  " + shower + ": " + times.size() + " meteors"
                + (times.isEmpty() ? "" : ", ticks " + times.stream().min(Long::compare).get() + " to "
                + times.stream().max(Long::compare).get())));
    }
}
