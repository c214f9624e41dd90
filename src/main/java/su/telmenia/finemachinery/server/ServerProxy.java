package su.telmenia.finemachinery.server;

import appeng.api.AEApi;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.events.MENetworkCraftingPatternChange;

import su.telmenia.finemachinery.proxy.CommonProxy;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * The server side of the machines: the work that the tiles hand to the proxy. In single player the
 * client's proxy extends this one, so the integrated server runs the same logic.
 */
public class ServerProxy extends CommonProxy {

    @Override
    public void updateNetworkTile(NetworkInventoryTile tile) {
        // The node is made on the first server tick, from the MeNode and owner the tile kept.
        if (tile.node == null) {
            tile.node = AEApi.instance().createGridNode(tile);
            if (tile.nodeData != null) {
                tile.node.loadFromNBT("MeNode", tile.nodeData);
            }
            if (tile.ownerId >= 0) {
                tile.node.setPlayerID(tile.ownerId);
            }
            tile.node.updateState();
        }
        // The description packet carries Powered, so a change is sent to clients.
        if (tile.node.isActive() != tile.visualPowered) {
            tile.visualPowered = tile.node.isActive();
            tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        }
        if (takePatternsDirty(tile) && tile.node.getGrid() != null) {
            tile.node.getGrid().postEvent(new MENetworkCraftingPatternChange((ICraftingProvider) tile, tile.node));
        }
    }

    /** Clears the patternsDirty flag of a tile that offers patterns, returning whether it was set. */
    private static boolean takePatternsDirty(NetworkInventoryTile tile) {
        boolean dirty = false;
        if (tile instanceof AssemblerTile) {
            dirty = ((AssemblerTile) tile).patternsDirty;
            ((AssemblerTile) tile).patternsDirty = false;
        } else if (tile instanceof TileInfuser) {
            dirty = ((TileInfuser) tile).patternsDirty;
            ((TileInfuser) tile).patternsDirty = false;
        } else if (tile instanceof TileQedAssembler) {
            dirty = ((TileQedAssembler) tile).patternsDirty;
            ((TileQedAssembler) tile).patternsDirty = false;
        }
        return dirty;
    }
}
