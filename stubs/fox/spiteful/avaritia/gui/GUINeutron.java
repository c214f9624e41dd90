// Stand-in for Avaritia's neutron collector screen (draws nothing here).
package fox.spiteful.avaritia.gui;

import fox.spiteful.avaritia.tile.TileEntityNeutron;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

public class GUINeutron extends GuiContainer {
    public GUINeutron(InventoryPlayer playerInventory, TileEntityNeutron tile) {
        super(new ContainerNeutron(playerInventory, tile));
    }

    /**
     * Both draw hooks are empty here; Avaritia's screen draws its texture.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
