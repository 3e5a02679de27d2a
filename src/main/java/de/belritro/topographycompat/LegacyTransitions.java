/*
 * Computes time-dependent skybox alpha and blends fog colour from the spec's fog commands, both
 * through one linear ramp that returns NaN outside its time window.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LegacyTransitions {
    private LegacyTransitions() {}

    /**
     * Ramps linearly and clamps to 0..1: angle 0.2..0.4 with alpha 0..1 at time 0.3 gives 0.5;
     * equal bounds yield the second alpha.
     */
    public static float alpha(JsonArray angle, JsonArray alpha, double time) {
        double lo = angle.get(0).getAsDouble(), hi = angle.get(1).getAsDouble();
        if (time < lo || time > hi) return Float.NaN; double fraction = hi == lo ? 1 : (time - lo)/(hi - lo);
        return (float)Math.max(0, Math.min(1, alpha.get(0).getAsDouble()+(alpha.get(1).getAsDouble()-alpha.get(0).getAsDouble())*fraction));
    }

    public static float skyboxAlpha(LegacySpec spec, JsonObject skybox, double time) {
        // The first addAlpha window containing the time wins; with none the skybox is fully
        // opaque.
        for (JsonObject call : spec.calls(skybox,"addAlpha")) {
            JsonArray a = LegacySpec.args(call); float alpha = alpha(a.get(0).getAsJsonObject().getAsJsonArray("range"), a.get(1).getAsJsonObject().getAsJsonArray("range"), time);
            if (!Float.isNaN(alpha)) return alpha;
        }
        return 1;
    }

    public static float[] fog(LegacySpec spec, double time, float r, float g, float b) {
        float[] color = {r, g, b};
        for (JsonElement e : spec.commands()) {
            JsonObject command = e.getAsJsonObject(); String name = LegacySpec.name(command);
            if (!name.equals("addFogColor") && !name.equals("setFogColor")) continue;
            JsonArray a = LegacySpec.args(command); int hex = a.get(0).getAsInt(); float amount = 1;
            if (a.size() > 1) { amount = alpha(a.get(1).getAsJsonObject().getAsJsonArray("range"), a.get(2).getAsJsonObject().getAsJsonArray("range"), time); if (Float.isNaN(amount)) continue; }
            float[] target = {((hex >> 16) & 255)/255f, ((hex >> 8) & 255)/255f, (hex & 255)/255f};
            // Commands apply in spec order, each moving the colour toward its target, so they
            // compound: red 0 toward 0xFF at amount 0.5 gives 0.5.
            for (int i = 0; i < 3; i++) color[i] += amount * (target[i]-color[i]);
        }
        return color;
    }
}
