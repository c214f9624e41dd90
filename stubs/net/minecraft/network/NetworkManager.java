// Stand-in for Minecraft's connection: pairs a server player with a client player and carries what the server sends.
package net.minecraft.network;

import java.util.List;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class NetworkManager {
    public final EntityPlayerMP serverPlayer;
    public final EntityPlayer clientPlayer;

    private NetworkManager(EntityPlayerMP serverPlayer, EntityPlayer clientPlayer) {
        this.serverPlayer = serverPlayer;
        this.clientPlayer = clientPlayer;
    }

    /**
     * Host: connects a server player with a client player. Both are spawned in their worlds if they are not
     * yet; the client world receives every block and tile description of the server world, and the client
     * player the server player's inventory. Then the player has joined: FML's bus gets the login.
     */
    public static NetworkManager connect(EntityPlayerMP serverPlayer, EntityPlayer clientPlayer) {
        if (serverPlayer.connection != null) {
            serverPlayer.connection.disconnect();
        }
        if (clientPlayer.connection != null) {
            clientPlayer.connection.disconnect();
        }
        NetworkManager manager = new NetworkManager(serverPlayer, clientPlayer);
        serverPlayer.connection = manager;
        clientPlayer.connection = manager;
        serverPlayer.field_71135_a = new NetHandlerPlayServer(serverPlayer);
        spawn(serverPlayer);
        spawn(clientPlayer);
        if (clientPlayer.field_70170_p != serverPlayer.field_70170_p) {
            serverPlayer.field_70170_p.sendAllBlocks(manager);
        }
        serverPlayer.func_71110_a(serverPlayer.field_71069_bz, serverPlayer.field_71069_bz.func_75138_a());
        FMLCommonHandler.instance().firePlayerLoggedIn(serverPlayer);
        return manager;
    }

    private static void spawn(EntityPlayer player) {
        if (!player.field_70170_p.field_73010_i.contains(player)) {
            player.field_70170_p.func_72838_d(player);
        }
    }

    /** Host: ends the connection; both players stay where they are. */
    public void disconnect() {
        if (serverPlayer.connection == this) {
            serverPlayer.connection = null;
        }
        if (clientPlayer.connection == this) {
            clientPlayer.connection = null;
        }
    }

    /** Where the client's window actions are handled on the server. */
    public NetHandlerPlayServer serverHandler() {
        return serverPlayer.field_71135_a;
    }

    /**
     * A block change: the client world takes the block and metadata (a metadata-only change keeps the
     * client tile), then the client tile gets a copy of the description packet through onDataPacket.
     */
    public void deliverBlock(int x, int y, int z, Block block, int meta, S35PacketUpdateTileEntity description) {
        World world = clientPlayer.field_70170_p;
        if (world == serverPlayer.field_70170_p) {
            return;
        }
        if (world.func_147439_a(x, y, z) == block) {
            world.func_72921_c(x, y, z, meta, 0);
        } else {
            world.func_147465_d(x, y, z, block, meta, 0);
        }
        TileEntity tile = world.func_147438_o(x, y, z);
        if (description != null && tile != null) {
            NBTTagCompound tag = description.func_148857_g();
            tile.onDataPacket(this, new S35PacketUpdateTileEntity(x, y, z, description.func_148853_f(),
                    tag == null ? null : (NBTTagCompound) tag.func_74737_b()));
        }
    }

    private Container clientContainer(int windowId) {
        if (windowId == 0) {
            return clientPlayer.field_71069_bz;
        }
        Container open = clientPlayer.field_71070_bA;
        return open != null && open.field_75152_c == windowId ? open : null;
    }

    private static ItemStack copy(ItemStack stack) {
        return stack == null ? null : stack.func_77946_l();
    }

    /** One slot of a window (window -1: the cursor stack). */
    public void deliverSlot(int windowId, int slot, ItemStack stack) {
        if (windowId == -1) {
            clientPlayer.field_71071_by.func_70437_b(copy(stack));
            return;
        }
        Container container = clientContainer(windowId);
        if (container != null && slot >= 0 && slot < container.field_75151_b.size()) {
            container.func_75141_a(slot, copy(stack));
        }
    }

    public void deliverWindowItems(int windowId, List stacks) {
        Container container = clientContainer(windowId);
        if (container == null) {
            return;
        }
        ItemStack[] copies = new ItemStack[Math.min(stacks.size(), container.field_75151_b.size())];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = copy((ItemStack) stacks.get(i));
        }
        container.func_75131_a(copies);
    }

    /** A window property; it travels as a short, so the client sees the value's low 16 bits sign-extended. */
    public void deliverProperty(int windowId, int id, int value) {
        Container open = clientPlayer.field_71070_bA;
        if (open != null && open.field_75152_c == windowId) {
            open.func_75137_b(id, (short) value);
        }
    }

    /** The server opened a mod window: the client asks the mod's GUI handler for its screen. */
    public void deliverOpenGui(Object mod, int guiId, int x, int y, int z, int windowId) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object screen = handler == null ? null
                : handler.getClientGuiElement(guiId, clientPlayer, clientPlayer.field_70170_p, x, y, z);
        if (screen != null) {
            clientPlayer.showScreen(screen);
            if (clientPlayer.field_71070_bA != clientPlayer.field_71069_bz) {
                clientPlayer.field_71070_bA.field_75152_c = windowId;
            }
        }
    }

    public void deliverCloseWindow() {
        clientPlayer.func_92015_f();
    }
}
