// Stand-in for Minecraft's screen: size, buttons, font, input hooks, and host-set clipboard/shift. Draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;

public class GuiScreen extends Gui {
    /** Host-set shift key, answered by func_146272_n. */
    public static boolean shiftDown;
    /** Host-visible clipboard, read and written by func_146277_j / func_146275_d. */
    public static String clipboard = "";

    protected static RenderItem field_146296_j = new RenderItem();

    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    @SuppressWarnings("rawtypes")
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    /** Called when the screen is shown or resized: sets size and font, clears the buttons, runs initGui. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_146292_n) {
            ((GuiButton) button).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    protected void func_73869_a(char c, int keyCode) {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) {
            return;
        }
        for (Object value : new ArrayList<Object>(field_146292_n)) {
            GuiButton button = (GuiButton) value;
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                button.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(button);
                // The action may have replaced the screen; the remaining buttons belong to this one.
                if (field_146297_k.field_71462_r != this) {
                    return;
                }
            }
        }
    }

    protected void func_146284_a(GuiButton button) {
    }

    /** Reads no mouse device here; input reaches the screen through mouseClick. */
    public void func_146274_d() {
    }

    public void func_146281_b() {
    }

    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
    }

    protected void func_146283_a(List<String> lines, int x, int y) {
        drawHoveringText(lines, x, y, field_146289_q);
    }

    /** Host-facing: a mouse press at screen coordinates (button 0 left, 1 right, 2 middle). */
    public void mouseClick(int mouseX, int mouseY, int mouseButton) {
        func_73864_a(mouseX, mouseY, mouseButton);
    }

    public static boolean func_146272_n() {
        return shiftDown;
    }

    public static String func_146277_j() {
        return clipboard == null ? "" : clipboard;
    }

    public static void func_146275_d(String text) {
        clipboard = text;
    }
}
