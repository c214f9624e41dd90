// Stand-in for NEI's fast transfer helper: clicks a slot of an open container screen as the player would.
package codechicken.nei;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

public class FastTransferManager {
    /** A plain (mode 0) click with the given mouse button, sent through the screen's player controller. */
    public static void clickSlot(GuiContainer gui, int slotIndex, int button) {
        Slot slot = slotIndex >= 0 && slotIndex < gui.field_147002_h.field_75151_b.size()
                ? (Slot) gui.field_147002_h.field_75151_b.get(slotIndex) : null;
        gui.func_146984_a(slot, slotIndex, button, 0);
    }
}
