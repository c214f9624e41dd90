// Stand-in for Minecraft's server side of a player's connection: the player, and the handling of the
// client's window actions (slot click, button, close).
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;

public class NetHandlerPlayServer {
    public final NetworkManager field_147371_a;
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(NetworkManager manager, EntityPlayerMP player) {
        field_147371_a = manager;
        field_147369_b = player;
    }

    /**
     * A slot click from the client: runs func_75144_a on the open container when the window id matches,
     * sends the changes, then the whole window and cursor, so the client shows the server's result.
     */
    public void clickWindow(int windowId, int slot, int button, int mode) {
        Container container = field_147369_b.field_71070_bA;
        if (container.field_75152_c != windowId) {
            return;
        }
        container.func_75144_a(slot, button, mode, field_147369_b);
        container.func_75142_b();
        field_147369_b.func_71110_a(container, container.func_75138_a());
    }

    /** A window button from the client: func_75140_a on the open container when the window id matches. */
    public void enchantItem(int windowId, int button) {
        Container container = field_147369_b.field_71070_bA;
        if (container.field_75152_c == windowId) {
            container.func_75140_a(field_147369_b, button);
            container.func_75142_b();
        }
    }

    /** The client closed its window. */
    public void closeWindow(int windowId) {
        field_147369_b.func_71128_l();
    }
}
