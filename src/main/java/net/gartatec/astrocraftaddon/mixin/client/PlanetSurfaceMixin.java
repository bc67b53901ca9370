/*
 * Multiplies a PlanetSurface radius by Astrocraft's diameterScale while the client is in a
 * dimension whose id contains "orbit". If the client is already there when the object is built,
 * the constructor scales it. Otherwise the first getPosition call made while there does it.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.planets.position.PlanetSurface;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = PlanetSurface.class, remap = false)
public class PlanetSurfaceMixin {
	@Shadow private double radius;
	/**
	 * Set once radius has been multiplied, so each instance is scaled at most once; leaving the
	 * orbit dimension does not undo it.
	 */
	private boolean astroAddon$scaled = false;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void astroAddon$scaleRadius(double radius, CallbackInfo ci) {
		if (!astroAddon$inOrbitDimension()) return;
		this.radius = radius * Astrocraft.CONFIG.diameterScale;
		astroAddon$scaled = true;
	}

	@Inject(method = "getPosition", at = @At("HEAD"))
	private void astroAddon$ensureScaled(CallbackInfoReturnable<?> cir) {
		if (!astroAddon$inOrbitDimension()) return;
		if (!astroAddon$scaled) {
			this.radius *= Astrocraft.CONFIG.diameterScale;
			astroAddon$scaled = true;
		}
	}

	/**
	 * True only when a world is loaded and its dimension id string contains "orbit"; with no world
	 * it is false, so nothing gets scaled.
	 */
	private static boolean astroAddon$inOrbitDimension() {
		class_310 client = class_310.method_1551();
		class_638 world = client.field_1687;
		if (world == null) return false;
		String dim = world.method_27983().method_29177().toString();
		return dim.contains("orbit");
	}
}
