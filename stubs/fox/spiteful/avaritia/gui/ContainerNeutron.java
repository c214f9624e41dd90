// Stand-in for Avaritia's neutron collector container: tied to the collector tile it shows.
package fox.spiteful.avaritia.gui;

import fox.spiteful.avaritia.tile.TileEntityNeutron;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;

public class ContainerNeutron extends Container {
    private TileEntityNeutron tileNeutron;

    public ContainerNeutron(InventoryPlayer playerInventory, TileEntityNeutron tile) {
        tileNeutron = tile;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
