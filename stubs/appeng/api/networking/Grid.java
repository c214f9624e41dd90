// Stand-in for an ME grid: its nodes, storage, crafting and security caches, and a power switch for the host.
package appeng.api.networking;

import appeng.api.networking.crafting.CraftingCache;
import appeng.api.networking.events.MENetworkCraftingPatternChange;
import appeng.api.networking.events.MENetworkEvent;
import appeng.api.networking.security.SecurityCache;
import appeng.api.networking.storage.StorageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Grid implements IGrid {
    final List<GridNode> nodes = new ArrayList<>();
    private final StorageCache storage = new StorageCache(this);
    private final CraftingCache crafting = new CraftingCache(this);
    private final SecurityCache security = new SecurityCache();
    private boolean powered = true;

    @Override
    public <C> C getCache(final Class<C> iface) {
        for (final Object cache : new Object[]{storage, crafting, security}) {
            if (iface.isInstance(cache)) {
                return iface.cast(cache);
            }
        }
        return null;
    }

    @Override
    public MENetworkEvent postEvent(final MENetworkEvent event) {
        if (event instanceof MENetworkCraftingPatternChange) {
            crafting.refresh();
        }
        return event;
    }

    @Override
    public Collection<IGridNode> getNodes() {
        return Collections.<IGridNode>unmodifiableList(new ArrayList<IGridNode>(nodes));
    }

    public StorageCache storage() {
        return storage;
    }

    public CraftingCache crafting() {
        return crafting;
    }

    public SecurityCache security() {
        return security;
    }

    public boolean isPowered() {
        return powered;
    }

    /** Turns the grid's power on or off; its nodes go active or inactive and their blocks are told. */
    public void setPowered(final boolean powered) {
        this.powered = powered;
        for (final GridNode node : new ArrayList<>(nodes)) {
            node.refreshActive();
        }
    }

    /** Takes over the other grid's nodes and content; returns the nodes moved. */
    List<GridNode> absorb(final Grid other) {
        final List<GridNode> moved = new ArrayList<>(other.nodes);
        for (final GridNode node : moved) {
            node.grid = this;
            nodes.add(node);
        }
        other.nodes.clear();
        storage.mergeFrom(other.storage);
        security.mergeFrom(other.security);
        return moved;
    }
}
