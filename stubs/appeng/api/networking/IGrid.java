// Stand-in for an ME grid (implemented by Grid).
package appeng.api.networking;

import appeng.api.networking.events.MENetworkEvent;

import java.util.Collection;

public interface IGrid {
    /** IStorageGrid, ICraftingGrid or ISecurityGrid. */
    <C> C getCache(Class<C> iface);

    MENetworkEvent postEvent(MENetworkEvent event);

    Collection<IGridNode> getNodes();
}
