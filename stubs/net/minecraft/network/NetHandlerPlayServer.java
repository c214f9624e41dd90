// Stand-in for Minecraft's server side of a connection: the player and the client's window actions.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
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

    public void closeWindow(int windowId) {
        field_147369_b.func_71128_l();
    }
}
