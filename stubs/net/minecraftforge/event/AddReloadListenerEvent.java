// Stand-in for Forge's AddReloadListenerEvent: listeners run after the data pack's recipes are loaded.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.DataPackRegistries;
import net.minecraft.resources.IFutureReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event
{
    private final List<IFutureReloadListener> listeners = new ArrayList<>();
    private final DataPackRegistries registries;

    public AddReloadListenerEvent(DataPackRegistries registries) { this.registries = registries; }

    public void addListener(IFutureReloadListener listener) { listeners.add(listener); }

    public List<IFutureReloadListener> getListeners() { return listeners; }

    public DataPackRegistries getDataPackRegistries() { return registries; }
}
