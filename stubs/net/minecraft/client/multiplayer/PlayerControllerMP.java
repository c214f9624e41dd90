// Stand-in for Minecraft's client player controller: window clicks and buttons, passed on to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Clicks apply to the open container, but reach the server only when the player has a connection;
 * Minecraft's controller always sends its packet.
 */
public class PlayerControllerMP {
    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    public ItemStack func_78753_a(int windowId, int slotId, int mouseButton, int mode, EntityPlayer player) {
        ItemStack result = player.field_71070_bA.func_75144_a(slotId, mouseButton, mode, player);
        if (player.connection != null) {
            player.connection.serverHandler().clickWindow(windowId, slotId, mouseButton, mode);
        }
        return result;
    }

    public void func_78756_a(int windowId, int button) {
        EntityPlayer player = mc.field_71439_g;
        if (player != null && player.connection != null) {
            player.connection.serverHandler().enchantItem(windowId, button);
        }
    }
}
