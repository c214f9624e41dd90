// Stand-in for NEI's per-screen hook: here only the drop of an item dragged from NEI onto a container screen.
package codechicken.nei.api;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public interface INEIGuiHandler {
    /** True when the drop was taken; NEI then stops the drag. */
    boolean handleDragNDrop(GuiContainer gui, int mouseX, int mouseY, ItemStack draggedStack, int button);
}
