// Stand-in for Minecraft's server-side player: opens windows and forwards its containers' changes to its client.
package net.minecraft.entity.player;

import java.util.List;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer implements ICrafting {
    public NetHandlerPlayServer field_71135_a;
    private int field_71139_cq;

    public EntityPlayerMP(World world, String name) {
        super(world, name);
        field_71069_bz.func_75132_a(this);
    }

    /**
     * Asks the mod's GUI handler for its server element; a container becomes the open container with the
     * next window id (1-100), the client opens its screen, and the player listens to the container.
     */
    @Override
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object element = handler == null ? null : handler.getServerGuiElement(id, this, world, x, y, z);
        if (!(element instanceof Container)) {
            return;
        }
        Container container = (Container) element;
        func_71128_l();
        field_71139_cq = field_71139_cq % 100 + 1;
        if (connection != null) {
            connection.deliverOpenGui(mod, id, x, y, z, field_71139_cq);
        }
        field_71070_bA = container;
        container.field_75152_c = field_71139_cq;
        container.func_75132_a(this);
    }

    /** Closes the window here and on the client. */
    @Override
    public void func_71053_j() {
        if (connection != null) {
            connection.deliverCloseWindow();
        }
        func_71128_l();
    }

    /** Closes the open container (its func_75134_a runs) and goes back to the inventory container. */
    public void func_71128_l() {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    @Override
    public void func_70071_h_() {
        field_71070_bA.func_75142_b();
        super.func_70071_h_();
    }

    @Override
    public void func_71110_a(Container container, List stacks) {
        if (connection != null) {
            connection.deliverWindowItems(container.field_75152_c, stacks);
            connection.deliverSlot(-1, -1, field_71071_by.func_70445_o());
        }
    }

    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack) {
        if (connection != null) {
            connection.deliverSlot(container.field_75152_c, slot, stack);
        }
    }

    @Override
    public void func_71112_a(Container container, int id, int value) {
        if (connection != null) {
            connection.deliverProperty(container.field_75152_c, id, value);
        }
    }
}
