// Stand-in for NEI's screen hook base: every hook does nothing until overridden.
package codechicken.nei.api;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public abstract class INEIGuiAdapter implements INEIGuiHandler {
    @Override
    public boolean handleDragNDrop(GuiContainer gui, int mouseX, int mouseY, ItemStack draggedStack, int button) {
        return false;
    }
}
