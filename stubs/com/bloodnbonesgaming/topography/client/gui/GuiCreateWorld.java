// Stand-in for the world-preset mod's create-world screen: the list of the preset scripts, the folder of the new world,
// a create button (or Enter) that writes the selected preset into the new world's folder and creates and joins it
// (the start's integrated server moves to saves/<folder>), and cancel.
package com.bloodnbonesgaming.topography.client.gui;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.bloodnbonesgaming.topography.common.config.ConfigurationManager;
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
        if (presetList == null)
        {
            presetList = new PresetListWidget();
            for (Preset p : ConfigurationManager.presets())
                presetList.func_231039_at__().add(new PresetListWidget.PresetEntry(p));
        }
        btnCreateWorld = func_230480_a_(new Button(field_230708_k_ / 2 - 155, field_230709_l_ - 28, 150, 20, new TranslationTextComponent("selectWorld.create"), b -> create()));
        func_230480_a_(new Button(field_230708_k_ / 2 + 5, field_230709_l_ - 28, 150, 20, new TranslationTextComponent("gui.cancel"), b -> field_230706_i_.func_147108_a(null)));
    }

    /** keyPressed: Enter creates the world */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers)
    {
        if (keyCode != 257 && keyCode != 335)
            return super.func_231046_a_(keyCode, scanCode, modifiers);
        create();
        return true;
    }

    private void create()
    {
        field_230706_i_.func_147108_a(null);
        Path world = Launch.current().gameDir.resolve("saves").resolve(saveDirName);
        try
        {
            Files.createDirectories(world);
            if (selected != null)
                Files.writeString(world.resolve("topography-preset.txt"), selected.internalID);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        Launch.current().openWorld(saveDirName);
    }
}
