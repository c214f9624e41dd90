// Stand-in for IC2's energy net, reduced to the record of which energy tiles are loaded (listens on Forge's bus).
package ic2.api.energy.event;

import java.util.LinkedHashSet;
import java.util.Set;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import ic2.api.energy.tile.IEnergyTile;

import net.minecraftforge.common.MinecraftForge;

public final class EnergyNet {
    private static final EnergyNet INSTANCE = new EnergyNet();
    private static final Set<IEnergyTile> LOADED = new LinkedHashSet<IEnergyTile>();
    private static boolean listening;

    private EnergyNet() {
    }

    /** Registers the net on MinecraftForge.EVENT_BUS once; done when the first energy tile event is made. */
    public static void listen() {
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.register(INSTANCE);
        }
    }

    public static boolean isLoaded(IEnergyTile tile) {
        return LOADED.contains(tile);
    }

    @SubscribeEvent
    public void onLoad(EnergyTileLoadEvent event) {
        LOADED.add(event.energyTile);
    }

    @SubscribeEvent
    public void onUnload(EnergyTileUnloadEvent event) {
        LOADED.remove(event.energyTile);
    }
}
