// Stand-in for Minecraft's player (the client kind): inventory, containers, and windows opened through the GUI handler.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetworkManager;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by;
    public Container field_71069_bz;
    public Container field_71070_bA;
    /** Host: the connection to the other side (set by NetworkManager.connect), or null. */
    public NetworkManager connection;
    /** Host: the screen this client player shows (from the GUI handler's getClientGuiElement), or null. */
    public Object clientScreen;
    private final String name;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        field_71071_by = new InventoryPlayer(this);
        field_71069_bz = new ContainerPlayer(field_71071_by, !world.field_72995_K, this);
        field_71070_bA = field_71069_bz;
    }

    public String func_70005_c_() {
        return name;
    }

    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    /** On a client world this shows the mod's client screen; server windows open through EntityPlayerMP. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler != null && world.field_72995_K) {
            Object screen = handler.getClientGuiElement(id, this, world, x, y, z);
            if (screen != null) {
                showScreen(screen);
            }
        }
    }

    /**
     * Shows a client screen: a container screen's container becomes the open container; when this is the
     * client's own player (Minecraft's field_71439_g) the screen is also displayed there.
     */
    public void showScreen(Object screen) {
        clientScreen = screen;
        if (screen instanceof GuiContainer) {
            field_71070_bA = ((GuiContainer) screen).field_147002_h;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71439_g == this && screen instanceof GuiScreen) {
            minecraft.func_147108_a((GuiScreen) screen);
        }
    }

    /** Closes the open window; a connected client player tells the server. */
    public void func_71053_j() {
        if (connection != null && field_70170_p.field_72995_K) {
            connection.serverHandler().closeWindow(field_71070_bA.field_75152_c);
        }
        func_92015_f();
    }

    /** Closes the open window and screen here only (a client's cursor stack is cleared first). */
    public void func_92015_f() {
        Object screen = clientScreen;
        clientScreen = null;
        if (field_70170_p.field_72995_K) {
            field_71071_by.func_70437_b(null);
        }
        Minecraft minecraft = screen == null ? null : Minecraft.func_71410_x();
        if (minecraft != null && minecraft.field_71439_g == this && minecraft.field_71462_r == screen) {
            minecraft.func_147108_a(null);
        } else if (field_71070_bA != field_71069_bz) {
            field_71070_bA.func_75134_a(this);
        }
        field_71070_bA = field_71069_bz;
    }

    /** Drops a stack in front of the player (spawned on a server world only). */
    public EntityItem func_71019_a(ItemStack stack, boolean random) {
        if (stack == null || stack.field_77994_a == 0) {
            return null;
        }
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.32D, field_70161_v, stack);
        if (!field_70170_p.field_72995_K) {
            field_70170_p.func_72838_d(item);
        }
        return item;
    }

    /** On a server world a window the player may no longer use is closed. */
    @Override
    public void func_70071_h_() {
        if (!field_70170_p.field_72995_K && !field_71070_bA.func_75145_c(this)) {
            func_71053_j();
            field_71070_bA = field_71069_bz;
        }
    }
}
