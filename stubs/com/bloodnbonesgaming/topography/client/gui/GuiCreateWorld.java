// Stand-in for the world-preset mod's create-world screen: the preset list and the create button.
package com.bloodnbonesgaming.topography.client.gui;

import com.bloodnbonesgaming.topography.common.config.Preset;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class GuiCreateWorld extends Screen
{
    public Button btnCreateWorld;
    public String saveDirName = "New World";
    private PresetListWidget presetList;
    private Preset selected;

    public GuiCreateWorld() { super(new StringTextComponent("Create New World")); }

    /** Selects a preset for the new world. */
    public void selected(Preset preset) { selected = preset; }
}
