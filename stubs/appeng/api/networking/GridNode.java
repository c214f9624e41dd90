// Stand-in for an ME grid node: on updateState it joins the grid of an adjacent node (merging grids) or a new one.
package appeng.api.networking;

import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.util.DimensionalCoord;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

public class GridNode implements IGridNode {
    private static final List<GridNode> LIVE = new ArrayList<>();

    private final IGridBlock block;
    Grid grid;
    private boolean destroyed;
    private boolean active;
    private int playerId = -1;

    public GridNode(final IGridBlock block) {
        this.block = block;
    }

    @Override
    public IGrid getGrid() {
        return grid;
    }

    @Override
    public boolean isActive() {
        // Power alone decides here; in AE2 a node is also inactive while the network boots or,
        // with REQUIRE_CHANNEL, while it holds no channel.
        return grid != null && grid.isPowered();
    }

    @Override
    public void updateState() {
        if (destroyed) {
            return;
        }
        if (grid == null) {
            join();
        }
        refreshActive();
    }

    private void join() {
        final DimensionalCoord here = block.getLocation();
        Grid target = null;
        final List<Grid> others = new ArrayList<>();
        for (final GridNode other : LIVE) {
            // Any adjacent node is joined, whatever its connectable sides or colour, unlike AE2,
            // which connects only matching sides and compatible colours.
            if (here == null || other.grid == null || !here.isAdjacent(other.block.getLocation())) {
                continue;
            }
            if (target == null) {
                target = other.grid;
            } else if (other.grid != target && !others.contains(other.grid)) {
                others.add(other.grid);
            }
        }
        if (target == null) {
            target = new Grid();
        }
        final List<GridNode> changed = new ArrayList<>();
        for (final Grid other : others) {
            changed.addAll(target.absorb(other));
        }
        grid = target;
        target.nodes.add(this);
        LIVE.add(this);
        changed.add(this);
        boolean provider = false;
        for (final GridNode node : changed) {
            node.block.gridChanged();
            node.refreshActive();
            provider |= node.getMachine() instanceof ICraftingProvider;
        }
        if (provider) {
            target.crafting().refresh();
        }
    }

    void refreshActive() {
        final boolean now = isActive();
        if (now != active) {
            active = now;
            block.setNetworkStatus(grid, now ? 1 : 0);
            block.onGridNotification(GridNotification.OnlineStatus);
        }
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        // The remaining nodes keep the old grid even when cut apart; AE2 would split it.
        destroyed = true;
        active = false;
        LIVE.remove(this);
        final Grid old = grid;
        grid = null;
        if (old != null) {
            old.nodes.remove(this);
            if (getMachine() instanceof ICraftingProvider) {
                old.crafting().refresh();
            }
        }
    }

    @Override
    public void saveToNBT(final String name, final NBTTagCompound tag) {
        final NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("PlayerID", playerId);
        tag.func_74782_a(name, data);
    }

    @Override
    public void loadFromNBT(final String name, final NBTTagCompound tag) {
        if (tag != null && tag.func_74764_b(name)) {
            final NBTTagCompound data = tag.func_74775_l(name);
            if (data.func_74764_b("PlayerID")) {
                playerId = data.func_74762_e("PlayerID");
            }
        }
    }

    @Override
    public void setPlayerID(final int playerId) {
        this.playerId = playerId;
    }

    @Override
    public int getPlayerID() {
        return playerId;
    }

    @Override
    public IGridHost getMachine() {
        return block.getMachine();
    }
}
