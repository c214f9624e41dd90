// Stand-in for FML's network registry: the GUI handler of each mod and the mods' simple channels.
package cpw.mods.fml.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Class<?>, IGuiHandler> guiHandlers = new LinkedHashMap<Class<?>, IGuiHandler>();
    private final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<String, SimpleNetworkWrapper>();

    /** The handler serves the mod's openGui calls; one per mod (by the mod object's class). */
    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod.getClass(), handler);
    }

    /** A new channel by name; registering a name again replaces the old channel. */
    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        channels.put(name, channel);
        return channel;
    }

    /** Host: the GUI handler registered for a mod object, or null. */
    public IGuiHandler getGuiHandler(Object mod) {
        return mod == null ? null : guiHandlers.get(mod.getClass());
    }

    public Map<String, SimpleNetworkWrapper> channels() {
        return new LinkedHashMap<String, SimpleNetworkWrapper>(channels);
    }
}
