// Stand-in for Minecraft's container screen: panel position, slot hit tests, clicks through the player controller.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

/**
 * Only left and right pick/place and shift-move clicks reach the controller here; Minecraft's
 * GuiContainer also handles drag-splitting, middle and double clicks and hotbar number keys, and
 * draws slot items and tooltips.
 */
public abstract class GuiContainer extends GuiScreen {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (field_146297_k.field_71439_g != null) {
            field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        }
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_146979_b(mouseX, mouseY);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    /** Whether the point lies in the rectangle given relative to the panel's corner (1 px margin). */
    protected boolean func_146978_c(int x, int y, int width, int height, int pointX, int pointY) {
        pointX -= field_147003_i;
        pointY -= field_147009_r;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    private Slot slotAt(int mouseX, int mouseY) {
        for (Object value : field_147002_h.field_75151_b) {
            Slot slot = (Slot) value;
            if (func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (field_146297_k.field_71462_r != this) {
            return;
        }
        Slot slot = slotAt(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r
                || mouseX >= field_147003_i + field_146999_f || mouseY >= field_147009_r + field_147000_g;
        int slotId = slot != null ? slot.field_75222_d : outside ? -999 : -1;
        if (slotId != -1 && (mouseButton == 0 || mouseButton == 1)) {
            func_146984_a(slot, slotId, mouseButton, slotId != -999 && func_146272_n() ? 1 : 0);
        }
    }

    /** Clicks a slot (mode 0 pick/place, 1 shift-move) through the player controller. */
    public void func_146984_a(Slot slot, int slotId, int mouseButton, int mode) {
        if (slot != null) {
            slotId = slot.field_75222_d;
        }
        field_146297_k.field_71442_b.func_78753_a(field_147002_h.field_75152_c, slotId, mouseButton, mode,
                field_146297_k.field_71439_g);
    }

    @Override
    protected void func_73869_a(char c, int keyCode) {
        // Only Escape closes the screen here; Minecraft's also closes it on the inventory key.
        if (keyCode == 1) {
            if (field_146297_k.field_71439_g != null) {
                field_146297_k.field_71439_g.func_71053_j();
            } else {
                field_146297_k.func_147108_a(null);
            }
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }
}
