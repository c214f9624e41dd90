// Stand-in for CoFH's RF API: a tile that stores, receives and gives out RF.
package cofh.api.energy;

import net.minecraftforge.common.util.ForgeDirection;

public interface IEnergyHandler extends IEnergyReceiver {
    int extractEnergy(ForgeDirection from, int maxExtract, boolean simulate);
}
