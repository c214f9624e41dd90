// Stand-in for IC2's energy tile event base: the tile joining or leaving the EU net, in its tile's world.
package ic2.api.energy.event;

import ic2.api.energy.tile.IEnergyTile;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.event.world.WorldEvent;

public class EnergyTileEvent extends WorldEvent {
    static {
        EnergyNet.listen();
    }

    public final IEnergyTile energyTile;

    public EnergyTileEvent(IEnergyTile energyTile) {
        super(((TileEntity) energyTile).field_145850_b);
        this.energyTile = energyTile;
    }
}
