// Stand-in for the mod.lwhrvw.astrocraft mod's star renderer: one vertex a star into its buffer.
package mod.lwhrvw.astrocraft;

import java.util.List;

import net.minecraft.class_287;
import net.minecraft.class_5944;
import org.joml.Matrix4f;
import org.joml.Vector3d;

public class StarRenderer {
    /** A catalogue star; the last one lacks a position. */
    public static final List<Star> STARS = List.of(new Star(new Vector3d(-0.19, -0.95, -0.26)),
            new Star(new Vector3d(0.13, 0.78, -0.62)), new Star(new Vector3d(0.45, 0.69, 0.57)), new Star(null));
    public static final class_287 BUFFER = new class_287();

    public record Star(Vector3d pos) {}

    public static void drawAll(Matrix4f viewMatrix, Matrix4f projectionMatrix, class_5944 program) {
        for (Star star : STARS) renderStar(BUFFER, star, 1.0f, 0.0f);
    }

    private static void renderStar(class_287 bufferBuilder, Star star, float scale, float bonus) {
        bufferBuilder.vertex(star.pos().x * scale, star.pos().y * scale, star.pos().z * scale);
    }
}
