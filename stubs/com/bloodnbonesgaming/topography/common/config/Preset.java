// Stand-in for the world-preset mod's Preset: a preset script's name, background and dimensions, and the dimension definitions read from them.
package com.bloodnbonesgaming.topography.common.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import javax.script.ScriptEngineManager;

import org.apache.logging.log4j.LogManager;

import net.minecraft.util.ResourceLocation;

public class Preset
{
    public final String internalID;
    public String displayName;
    /** Dimension to the name of its script under config/topography, without .js. */
    public final Map<ResourceLocation, String> dimensions = new LinkedHashMap<>();
    /** Dimension to its definition; null where the script failed. */
    public final Map<ResourceLocation, DimensionDef> defs = new LinkedHashMap<>();
    private String guiBackground;

    public Preset(String internalID)
    {
        this.internalID = internalID;
        this.displayName = internalID;
    }

    public void setGuiBackground(String texture) { guiBackground = texture; }

    public String getGuiBackground() { return guiBackground; }

    /** Runs each dimension's script on the mod's executor; a script that fails leaves its definition null. */
    public void readDimensionDefs()
    {
        defs.clear();
        for (Map.Entry<ResourceLocation, String> e : dimensions.entrySet())
        {
            Future<DimensionDef> def = ConfigurationManager.getExecutor().submit(() -> DimensionDef.read(e.getValue(), new ScriptEngineManager()));
            try
            {
                defs.put(e.getKey(), def.get());
            }
            catch (Exception error)
            {
                LogManager.getLogger().error("Dimension {} of preset {} failed: {}", e.getKey(), internalID, error.getCause());
                defs.put(e.getKey(), null);
            }
        }
    }
}
