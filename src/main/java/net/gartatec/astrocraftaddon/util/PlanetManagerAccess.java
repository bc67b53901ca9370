/*
 * Gives client code reflective access to private members of the Astrocraft mod's planet, lighting,
 * spyglass and sky renderer classes, to a Body's positioner, and to arbitrary double fields by
 * name. Each member has a private init method that resolves it by name, makes it accessible and
 * stores it in a volatile field. Each public accessor calls its init first and returns a fallback
 * (null, NaN, false or a caller default) when the member is missing or access throws. reset clears
 * every cached member and flag so the next call resolves again.
 */
package net.gartatec.astrocraftaddon.util;

import java.util.concurrent.ConcurrentHashMap;

import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.StarBody;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PlanetManagerAccess {

    private PlanetManagerAccess() {}

    // ── PlanetManager.obsBody (GETSTATIC) ──
    private static volatile java.lang.reflect.Field obsBodyField = null;
    /**
     * Kept apart from the cached member so a failed lookup is remembered. A null member with the
     * flag set means "tried and not found", so the lookup is skipped rather than repeated on every
     * call.
     */
    private static volatile boolean obsBodyAttempted = false;

    // ── LightingManager.getSunsetAltitude ──
    private static volatile java.lang.reflect.Method sunsetAltMethod = null;
    private static volatile boolean sunsetAltAttempted = false;

    // ── SpyglassManager ──
    private static volatile java.lang.reflect.Method spyglassIsInUseMethod = null;
    private static volatile java.lang.reflect.Field spyglassAngleLockField = null;
    private static volatile boolean spyglassAttempted = false;

    // ── Body.positioner ──
    private static volatile java.lang.reflect.Field bodyPositionerField = null;
    private static volatile boolean bodyPositionerAttempted = false;

    // ── PlanetManager.sun (static field) ──
    private static volatile java.lang.reflect.Field sunField = null;
    private static volatile boolean sunAttempted = false;

    // ── Field cache: "ClassName.fieldName" → Field  (sentinel = Field on missing) ──
    private static final ConcurrentHashMap<String, java.lang.reflect.Field> fieldCache = new ConcurrentHashMap<>();
    /**
     * Marks a cached miss in fieldCache, since ConcurrentHashMap cannot hold null values. It is
     * compared only by identity and is never read.
     */
    private static final java.lang.reflect.Field SENTINEL;
    static {
        java.lang.reflect.Field s = null;
        // Resolves this class's own SENTINEL field just to get a Field instance that no real
        // lookup in getCachedDouble can return.
        try { s = PlanetManagerAccess.class.getDeclaredField("SENTINEL"); } catch (Exception ignored) {}
        SENTINEL = s;
    }

    /**
     * Clears every cache and flag, including fieldCache misses, so members and fields that failed
     * before are looked up again on next use.
     */
    public static void reset() {
        obsBodyField = null; obsBodyAttempted = false;
        sunsetAltMethod = null; sunsetAltAttempted = false;
        spyglassIsInUseMethod = null; spyglassAngleLockField = null; spyglassAttempted = false;
        bodyPositionerField = null; bodyPositionerAttempted = false;
        sunField = null; sunAttempted = false;
        fieldCache.clear();
    }

    // ─── PlanetManager.obsBody ──────────────────────────────────────────────

    private static void initObsBody() {
        if (obsBodyAttempted) return;
        // The flag is set before the lookup, so a failure is logged once and not retried until
        // reset.
        obsBodyAttempted = true;
        try {
            Class<?> c = Class.forName("mod.lwhrvw.astrocraft.planets.PlanetManager");
            java.lang.reflect.Field f = c.getDeclaredField("obsBody");
            f.setAccessible(true);
            obsBodyField = f;
        } catch (Exception e) {
            System.err.println("[AstrocraftAddon] Cannot cache PlanetManager.obsBody: " + e);
        }
    }

    public static Body getObsBody() {
        if (!obsBodyAttempted) initObsBody();
        if (obsBodyField == null) return null;
        // obsBody is static, so get takes null. A cast or access failure yields null, the same as
        // a missing field.
        try { return (Body) obsBodyField.get(null); }
        catch (Exception e) { return null; }
    }

    // ─── PlanetManager.sun ───────────────────────────────────────────────────

    private static void initSun() {
        if (sunAttempted) return;
        sunAttempted = true;
        try {
            Class<?> c = Class.forName("mod.lwhrvw.astrocraft.planets.PlanetManager");
            java.lang.reflect.Field f = c.getDeclaredField("sun");
            f.setAccessible(true);
            sunField = f;
        } catch (Exception e) {
            System.err.println("[AstrocraftAddon] Cannot cache PlanetManager.sun: " + e);
        }
    }

    public static StarBody getSun() {
        if (!sunAttempted) initSun();
        if (sunField == null) return null;
        try { return (StarBody) sunField.get(null); }
        catch (Exception e) { return null; }
    }

    /**
     * True only when obsBody was resolved and currently holds a non-null Body.
     */
    public static boolean isLoaded() { return getObsBody() != null; }

    // ─── LightingManager.getSunsetAltitude() ────────────────────────────────

    private static void initSunsetAlt() {
        if (sunsetAltAttempted) return;
        sunsetAltAttempted = true;
        try {
            Class<?> c = Class.forName("mod.lwhrvw.astrocraft.LightingManager");
            java.lang.reflect.Method m = c.getDeclaredMethod("getSunsetAltitude");
            m.setAccessible(true);
            sunsetAltMethod = m;
        } catch (Exception e) {
            System.err.println("[AstrocraftAddon] Cannot cache LightingManager.getSunsetAltitude: " + e);
        }
    }

    public static float getSunsetAltitude() {
        if (!sunsetAltAttempted) initSunsetAlt();
        if (sunsetAltMethod == null) return Float.NaN;
        // invoke returns a boxed Float, which the cast unboxes. Any failure, including a null
        // result, becomes NaN, so callers must test with Float.isNaN.
        try { return (float) sunsetAltMethod.invoke(null); }
        catch (Exception e) { return Float.NaN; }
    }

    // ─── SpyglassManager ────────────────────────────────────────────────────

    private static void initSpyglass() {
        if (spyglassAttempted) return;
        spyglassAttempted = true;
        // Both members share one try and one flag. If isInUse cannot be resolved, the angle lock
        // field is never tried. If only the angle lock fails, isInUse stays usable. Failures here
        // are not logged.
        try {
            Class<?> sm = Class.forName("mod.lwhrvw.astrocraft.SpyglassManager");
            java.lang.reflect.Method m = sm.getDeclaredMethod("isInUse");
            m.setAccessible(true);
            spyglassIsInUseMethod = m;

            Class<?> sr = Class.forName("mod.lwhrvw.astrocraft.SkyRenderer");
            java.lang.reflect.Field f = sr.getDeclaredField("spyglassAngleLock");
            f.setAccessible(true);
            spyglassAngleLockField = f;
        } catch (Exception ignored) {}
    }

    public static boolean isSpyglassInUse() {
        if (!spyglassAttempted) initSpyglass();
        if (spyglassIsInUseMethod == null) return false;
        try { return (boolean) spyglassIsInUseMethod.invoke(null); }
        catch (Exception e) { return false; }
    }

    /**
     * NaN stands for "unavailable", so callers cannot tell a missing field from a stored NaN.
     */
    public static double getSpyglassAngleLock() {
        if (!spyglassAttempted) initSpyglass();
        if (spyglassAngleLockField == null) return Double.NaN;
        try { return spyglassAngleLockField.getDouble(null); }
        catch (Exception e) { return Double.NaN; }
    }

    /**
     * Does nothing when the field is unavailable or the write fails, so callers get no sign that
     * the lock was not set.
     */
    public static void setSpyglassAngleLock(double value) {
        if (!spyglassAttempted) initSpyglass();
        if (spyglassAngleLockField == null) return;
        try { spyglassAngleLockField.setDouble(null, value); }
        catch (Exception ignored) {}
    }

    // ─── Body.positioner ────────────────────────────────────────────────────

    private static void initBodyPositioner() {
        if (bodyPositionerAttempted) return;
        bodyPositionerAttempted = true;
        try {
            java.lang.reflect.Field f = Body.class.getDeclaredField("positioner");
            f.setAccessible(true);
            bodyPositionerField = f;
        } catch (Exception e) {
            System.err.println("[AstrocraftAddon] Cannot cache Body.positioner: " + e);
        }
    }

    public static Object getPositioner(Body body) {
        if (!bodyPositionerAttempted) initBodyPositioner();
        // A null body returns null, but the lookup still runs first, so the field is cached even
        // on a null call.
        if (bodyPositionerField == null || body == null) return null;
        try { return bodyPositionerField.get(body); }
        catch (Exception e) { return null; }
    }

    // ─── Cached field reader ─────────────────────────────────────────────────

    /**
     * Read a named double field from any object, caching the Field by
     * "ClassName.fieldName".  Searches the class hierarchy.
     */
    public static double getCachedDouble(Object obj, String fieldName, double defaultValue) {
        if (obj == null) return defaultValue;
        // The key uses the runtime class, so each subclass gets its own entry even when the field
        // is declared in a shared superclass.
        String key = obj.getClass().getName() + "." + fieldName;
        java.lang.reflect.Field f = fieldCache.get(key);
        if (f == null) {
            Class<?> cls = obj.getClass();
            // Walks up the hierarchy. For example, if obj is a subclass X of Body and the field is
            // declared in Body, X throws NoSuchFieldException, the search moves to Body, finds the
            // field and caches it under "X.fieldName".
            while (cls != null) {
                try {
                    java.lang.reflect.Field found = cls.getDeclaredField(fieldName);
                    found.setAccessible(true);
                    fieldCache.put(key, found);
                    f = found;
                    break;
                } catch (NoSuchFieldException e) {
                    cls = cls.getSuperclass();
                } catch (Exception e) {
                    // Any other failure, such as setAccessible being refused, ends the search and
                    // is treated as a miss.
                    break;
                }
            }
            // The miss is cached, so later calls with the same key skip the search and return the
            // default at once.
            if (f == null) { fieldCache.put(key, SENTINEL); return defaultValue; }
        }
        if (f == SENTINEL) return defaultValue;
        // getDouble widens primitive float, long, int and smaller fields. A non-primitive field
        // type throws and falls back to the default.
        try { return f.getDouble(obj); }
        catch (Exception e) { return defaultValue; }
    }
}
