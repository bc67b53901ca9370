/*
 * Mixin accessor interface that exposes Orbit's longAscendingAE and longPeriapsisAE double fields
 * as getters; Mixin generates their bodies at load time.
 */
package net.gartatec.astrocraftaddon.mixin.client;

import mod.lwhrvw.astrocraft.planets.position.Orbit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(value = Orbit.class, remap = false)
public interface OrbitAccessor {
    @Accessor("longAscendingAE") double astroAddon$getLongAscendingAE();
    @Accessor("longPeriapsisAE") double astroAddon$getLongPeriapsisAE();
}
