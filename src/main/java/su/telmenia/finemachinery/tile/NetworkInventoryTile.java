/*
 * Gives an inventory tile an AE2 grid node, an owner id and a client-side powered flag. No node is
 * ever assigned in this class. Per-update work goes to FineMachinery.proxy.updateNetworkTile, and
 * only when field_72995_K is false. Node state is saved under MeNode, taken from the live node or
 * else from nodeData, which loading and chunk unloading fill. Loading, grid notifications, status
 * changes and grid changes all call the networkChanged hook, which does nothing here.
 */
package su.telmenia.finemachinery.tile;

import appeng.api.config.SecurityPermissions;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridNotification;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.MachineSource;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finemachinery.FineMachinery;

public abstract class NetworkInventoryTile extends InventoryTile implements IGridBlock, IActionHost {
    /**
     * Set from outside this class and cleared by destroyNode. Every grid accessor here returns it
     * as is, even when it is null.
     */
    public IGridNode node;
    protected final MachineSource source = new MachineSource(this);
    /**
     * Holds either a copy of the whole tag read on load or a fresh tag with only MeNode written at
     * chunk unload. func_145841_b falls back to it only when node is null.
     */
    public NBTTagCompound nodeData;
    /**
     * Stays -1 when no OwnerId was loaded. It is saved as is, so -1 is written too.
     */
    public int ownerId = -1;
    public boolean visualPowered;

    protected NetworkInventoryTile(final int size) {
        super(size);
    }

    @Override
    public void func_145845_h() {
        if (!field_145850_b.field_72995_K) {
            FineMachinery.proxy.updateNetworkTile(this);
        }
    }

    protected void networkChanged() {
    }

    public boolean isNetworkActive() {
        return node != null && node.isActive();
    }

    public boolean isVisuallyPowered() {
        return visualPowered;
    }

    @Override
    public Packet func_145844_m() {
        // The client receives only the Powered flag and nothing from the inventory.
        final NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("Powered", visualPowered);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, tag);
    }

    @Override
    public void onDataPacket(final NetworkManager manager,
                             final S35PacketUpdateTileEntity packet) {
        visualPowered = packet.func_148857_g().func_74767_n("Powered");
        // The flag is stored first, and then func_147458_c is called with this block's coordinates
        // given twice.
        field_145850_b.func_147458_c(field_145851_c, field_145848_d, field_145849_e,
                field_145851_c, field_145848_d, field_145849_e);
    }

    public boolean hasPermission(final EntityPlayer player,
                                  final SecurityPermissions permission) {
        return FineMachinery.proxy.hasPermission(this, player, permission);
    }

    public boolean canConfigure(final EntityPlayer player) {
        // Configuring needs the BUILD permission, as judged through the proxy.
        return hasPermission(player, SecurityPermissions.BUILD);
    }

    public void setOwner(final EntityPlayer player) {
        FineMachinery.proxy.setOwner(this, player);
    }

    @Override
    public void func_145839_a(final NBTTagCompound tag) {
        super.func_145839_a(tag);
        // A copy of the full tag is kept so the saved node state can still be written out if no
        // node exists at the next save.
        nodeData = (NBTTagCompound) tag.func_74737_b();
        ownerId = tag.func_74764_b("OwnerId") ? tag.func_74762_e("OwnerId") : -1;
        // Runs after the slots and owner are restored, so the subclass hooks see loaded state.
        networkChanged();
    }

    @Override
    public void func_145841_b(final NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74768_a("OwnerId", ownerId);
        if (node != null) {
            // A live node takes precedence, and nodeData is used only as a fallback when it has a
            // MeNode entry.
            node.saveToNBT("MeNode", tag);
        } else if (nodeData != null && nodeData.func_74764_b("MeNode")) {
            tag.func_74782_a("MeNode", nodeData.func_74781_a("MeNode").func_74737_b());
        }
    }

    private void destroyNode() {
        if (node != null) {
            node.destroy();
            node = null;
        }
    }

    @Override
    public void func_145843_s() {
        // Here the node is destroyed without saving its state into nodeData.
        destroyNode();
        super.func_145843_s();
    }

    @Override
    public void onChunkUnload() {
        if (node != null) {
            // The node state is captured into a fresh tag before destroyNode clears node, so a
            // save after unload still writes MeNode.
            nodeData = new NBTTagCompound();
            node.saveToNBT("MeNode", nodeData);
        }
        destroyNode();
        super.onChunkUnload();
    }

    @Override
    public IGridNode getGridNode(final ForgeDirection side) {
        // The same node serves every side.
        return node;
    }

    @Override
    public IGridNode getActionableNode() {
        return node;
    }

    @Override
    public AECableType getCableConnectionType(final ForgeDirection side) {
        return AECableType.SMART;
    }

    @Override
    public void securityBreak() {
        field_145850_b.func_147480_a(field_145851_c, field_145848_d, field_145849_e, true);
    }

    @Override
    public EnumSet<GridFlags> getFlags() {
        // The node asks the grid for a channel.
        return EnumSet.of(GridFlags.REQUIRE_CHANNEL);
    }

    @Override
    public boolean isWorldAccessible() {
        return true;
    }

    @Override
    public DimensionalCoord getLocation() {
        return new DimensionalCoord(this);
    }

    @Override
    public AEColor getGridColor() {
        return AEColor.Transparent;
    }

    @Override
    public void onGridNotification(final GridNotification notification) {
        // This and the other grid callbacks below only forward to networkChanged.
        networkChanged();
    }

    @Override
    public void setNetworkStatus(final IGrid grid, final int channelsInUse) {
        networkChanged();
    }

    @Override
    public EnumSet<ForgeDirection> getConnectableSides() {
        // Covers the six directions from DOWN to EAST.
        return EnumSet.range(ForgeDirection.DOWN, ForgeDirection.EAST);
    }

    @Override
    public IGridHost getMachine() {
        return this;
    }

    @Override
    public void gridChanged() {
        networkChanged();
    }
}
