/*
 * Guards Astrocraft's star drawing. The whole draw is skipped until PlanetManagerAccess reports
 * loaded, and any single star that is null or has no position is skipped.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.StarRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_287;
import net.minecraft.class_5944;
import net.gartatec.astrocraftaddon.util.PlanetManagerAccess;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = StarRenderer.class, remap = false)
public class StarRendererMixin {

    @Inject(method = "drawAll", at = @At("HEAD"), cancellable = true)
    private static void astroAddon$cancelIfNotLoaded(Matrix4f viewMatrix, Matrix4f projectionMatrix, class_5944 program, CallbackInfo ci) {
        if (!PlanetManagerAccess.isLoaded()) {
            ci.cancel();
        }
    }

    @Inject(method = "renderStar", at = @At("HEAD"), cancellable = true)
    private static void astroAddon$skipNullStar(class_287 bufferBuilder, StarRenderer.Star star, float scale, float bonus, CallbackInfo ci) {
        // Cancelling at the head means renderStar never reads a null star or a null position.
        if (star == null || star.pos() == null) {
            ci.cancel();
        }
    }
}
