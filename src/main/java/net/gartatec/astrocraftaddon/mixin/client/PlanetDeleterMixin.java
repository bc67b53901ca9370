package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.Planet;
import mod.lwhrvw.astrocraft.planets.StarBody;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the planet the observer stands on unless the client is in a dimension whose id contains
 * "orbit", so the host planet draws only from orbit.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = Planet.class, remap = false)
public class PlanetDeleterMixin {

    @Inject(
            method = "render",
            at = @At("HEAD"),
            cancellable = true
    )
    private void astroAddon$skipObserverPlanet(StarBody sun, Body obs, double time, CallbackInfo ci) {
        Body parentBody = obs.getParent();

        // Only act when this planet is the observer's parent
        if (parentBody == null) return;
        // Identity is compared by ID string, not by reference, so two Body objects with the same
        // ID count as the same planet.
        if (!parentBody.getID().equals(((Planet)(Object)this).getID())) return;

        // We need to decide if we should be on orbit or not
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        // With no client world loaded there is no dimension to test, so the planet renders
        // normally.
        if (world == null) return;

        String dim = world.method_27983().method_29177().toString();

        // Substring match: any dimension id containing "orbit" anywhere, in any namespace, keeps
        // the planet visible.
        if (dim.contains("orbit")) {
            return;
        }

        // Cancel rendering: we only render from orbit scope
        ci.cancel();
    }
}
