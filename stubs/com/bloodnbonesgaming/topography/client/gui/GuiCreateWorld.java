// Stand-in for the world-preset mod's create-world screen: the preset list, the folder of the new world, a create
// button that creates and joins it (the start's integrated server moves to saves/<folder>), and cancel.
package com.bloodnbonesgaming.topography.client.gui;

import com.bloodnbonesgaming.topography.common.config.Preset;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import standin.Launch;

public class GuiCreateWorld extends Screen
{
    public Button btnCreateWorld;
    public String saveDirName = "New World";
    private PresetListWidget presetList;
    private Preset selected;

    public GuiCreateWorld() { super(new StringTextComponent("Create New World")); }

    /** Selects a preset for the new world. */
    public void selected(Preset preset) { selected = preset; }

    @Override
    protected void func_231160_c_()
    {
        btnCreateWorld = func_230480_a_(new Button(field_230708_k_ / 2 - 155, field_230709_l_ - 28, 150, 20, new TranslationTextComponent("selectWorld.create"), b -> {
            field_230706_i_.func_147108_a(null);
            Launch.current().openWorld(saveDirName);
        }));
        func_230480_a_(new Button(field_230708_k_ / 2 + 5, field_230709_l_ - 28, 150, 20, new TranslationTextComponent("gui.cancel"), b -> field_230706_i_.func_147108_a(null)));
    }
}
