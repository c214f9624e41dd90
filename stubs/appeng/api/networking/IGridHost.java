// Stand-in for an ME network host: a machine that owns grid nodes.
package appeng.api.networking;

import appeng.api.util.AECableType;

import net.minecraftforge.common.util.ForgeDirection;

public interface IGridHost {
    IGridNode getGridNode(ForgeDirection side);

    AECableType getCableConnectionType(ForgeDirection side);

    void securityBreak();
}
