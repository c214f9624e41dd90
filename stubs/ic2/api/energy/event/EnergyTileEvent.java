// Stand-in for IC2's energy tile event base: the tile joining or leaving the EU net.
package ic2.api.energy.event;

import cpw.mods.fml.common.eventhandler.Event;

import ic2.api.energy.tile.IEnergyTile;

public class EnergyTileEvent extends Event {
    static {
        EnergyNet.listen();
    }

    public final IEnergyTile energyTile;

    public EnergyTileEvent(IEnergyTile energyTile) {
        this.energyTile = energyTile;
    }
}
