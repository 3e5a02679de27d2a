// Stand-in for the world-preset mod's preset list: one entry per preset.
package com.bloodnbonesgaming.topography.client.gui;

import com.bloodnbonesgaming.topography.common.config.Preset;

import net.minecraft.client.gui.widget.list.AbstractList;

public class PresetListWidget extends AbstractList<PresetListWidget.PresetEntry>
{
    public static class PresetEntry extends AbstractList.AbstractListEntry<PresetEntry>
    {
        public final Preset preset;

        public PresetEntry(Preset preset) { this.preset = preset; }
    }
}
