/*
 * Base for container screens that paint their background from solid rectangles instead of a
 * texture. It draws a dark outline, a grey frame, and a light panel with a top-left highlight.
 * Every slot in the container gets a sunken box, and the translated title goes in the top-left
 * corner.
 */
package su.telmenia.finemachinery.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public abstract class MachineGui extends GuiContainer {
    private final String title;

    protected MachineGui(Container container, int width, int height, String title) {
        super(container);
        field_146999_f = width;
        field_147000_g = height;
        this.title = title;
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        // Texturing is off for the flat fills. It is switched back on with the colour reset to
        // white afterwards, so later item and text drawing is not left untextured or tinted.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        func_73734_a(field_147003_i, field_147009_r, field_147003_i + field_146999_f, field_147009_r + field_147000_g, 0xFF292929);
        func_73734_a(field_147003_i + 1, field_147009_r + 1, field_147003_i + field_146999_f - 1, field_147009_r + field_147000_g - 1, 0xFF777777);
        func_73734_a(field_147003_i + 2, field_147009_r + 2, field_147003_i + field_146999_f - 2, field_147009_r + field_147000_g - 2, 0xFFC6C6C6);
        func_73734_a(field_147003_i + 2, field_147009_r + 2, field_147003_i + field_146999_f - 2, field_147009_r + 3, 0xFFEEEEEE);
        func_73734_a(field_147003_i + 2, field_147009_r + 3, field_147003_i + 3, field_147009_r + field_147000_g - 2, 0xFFEEEEEE);
        for (Object value : field_147002_h.field_75151_b) {
            Slot slot = (Slot) value;
            int x = field_147003_i + slot.field_75223_e, y = field_147009_r + slot.field_75221_f;
            // Slot coordinates are relative to the panel, so the panel's screen offset is added to
            // each one.
            drawSlot(x, y);
        }
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1, 1, 1, 1);
    }

    protected void drawSlot(int x, int y) {
        // The overlapping fills leave an 18x18 frame with light right and bottom edges, dark top
        // and left edges, and a 16x16 grey interior.
        func_73734_a(x - 1, y - 1, x + 17, y + 17, 0xFFEEEEEE);
        func_73734_a(x - 1, y - 1, x + 16, y + 16, 0xFF555555);
        func_73734_a(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(StatCollector.func_74838_a(title), 8, 6, 0x333333);
    }
}
