// Stand-in for an ME grid node (implemented by GridNode).
package appeng.api.networking;

import net.minecraft.nbt.NBTTagCompound;

public interface IGridNode {
    IGrid getGrid();

    boolean isActive();

    void updateState();

    void destroy();

    void saveToNBT(String name, NBTTagCompound tag);

    void loadFromNBT(String name, NBTTagCompound tag);

    void setPlayerID(int playerId);

    int getPlayerID();

    IGridHost getMachine();
}
