/*
 * Draws a flat button whose face is a small bitmap icon instead of text, with hover, pressed and
 * selected looks. Each Icon holds a translation key, a bitmap given as rows of '0'/'1' characters
 * separated by '/', and an ARGB colour. The draw method frames the button with rectangles, centres
 * the bitmap and paints one pixel for each '1'. Callers set the public selected flag, which
 * changes the icon colour and adds an underline.
 */
package su.telmenia.finemachinery.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class MEIconButton extends GuiButton {
    private final Icon icon;
    public boolean selected;

    public MEIconButton(int id, int x, int y, int width, int height, Icon icon) {
        super(id, x, y, width, height, "");
        this.icon = icon;
    }

    /**
     * Looks up "finemachinery." plus the icon key, e.g. "finemachinery.encode" for ENCODE.
     */
    public String tooltip() {
        return StatCollector.func_74838_a("finemachinery." + icon.key);
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        // Nothing is drawn while field_146125_m is false.
        if (!field_146125_m) return;
        // Hover is recomputed every frame from the mouse position, with the right and bottom edges
        // exclusive.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
        // The pressed look needs field_146124_l, hover and the left mouse button held at draw
        // time.
        boolean down = field_146124_l && field_146123_n && Mouse.isButtonDown(0);
        int x = field_146128_h, y = field_146129_i, w = field_146120_f, h = field_146121_g;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        try {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            // The outer border turns teal only when the button is hovered and field_146124_l is
            // set. The later fills paint the face, a light top and left bevel that darkens when
            // pressed, and a dark bottom and right bevel.
            func_73734_a(x, y, x + w, y + h, field_146124_l && field_146123_n ? 0xFF72A7AE : 0xFF373737);
            func_73734_a(x + 1, y + 1, x + w - 1, y + h - 1, down ? 0xFF737373 : 0xFFB7B7B7);
            func_73734_a(x + 1, y + 1, x + w - 1, y + 2, down ? 0xFF595959 : 0xFFEEEEEE);
            func_73734_a(x + 1, y + 2, x + 2, y + h - 1, down ? 0xFF595959 : 0xFFDEDEDE);
            func_73734_a(x + 2, y + h - 2, x + w - 1, y + h - 1, 0xFF777777);
            func_73734_a(x + w - 2, y + 2, x + w - 1, y + h - 2, 0xFF777777);
            // Centring uses the first row's width, so every row should be that long. For example,
            // a 9-wide icon in a 16-wide button starts 3 pixels in, or 4 when pressed.
            int ox = x + (w - icon.pixels[0].length()) / 2 + (down ? 1 : 0);
            int oy = y + (h - icon.pixels.length) / 2 + (down ? 1 : 0);
            // Selected takes priority: a selected button always draws teal. An unselected button
            // with field_146124_l off draws grey, and any other button uses the icon's own colour.
            int color = !field_146124_l && !selected ? 0xFF8B8B8B : (selected ? 0xFF226C77 : icon.color);
            for (int row = 0; row < icon.pixels.length; row++) for (int col = 0; col < icon.pixels[row].length(); col++) if (icon.pixels[row].charAt(col) == '1') func_73734_a(ox + col, oy + row, ox + col + 1, oy + row + 1, color);
            // The underline is drawn last so it sits on top of the bevel.
            if (selected) func_73734_a(x + 3, y + h - 3, x + w - 3, y + h - 2, 0xFF55B9C4);
        } finally {
            GL11.glPopAttrib();
        }
    }

    public enum Icon {
        ENCODE("encode", "111111111/100000001/101111101/100000001/100000001/101111101/101000101/101000101/111111111"),
        LOAD("load", "000010000/000111000/001111100/000010000/000010000/000010000/100010001/100000001/111111111"),
        CLEAR("clear", "001111100/000010000/111111111/010000010/010101010/010101010/010101010/010000010/001111100"),
        RECIPE("recipe_tab", "11101110111/10101010101/11101110111/00000000000/11101110111/10101010101/11101110111/00000000000/11101110111/10101010101/11101110111"),
        INVENTORY("inventory_tab", "001111100/001000100/111111111/100000001/101111101/101000101/101111101/100000001/111111111"),
        RECIPES("infuser_recipes", "11101110111/10101010101/11101110111/00000000000/11101110111/10101010101/11101110111"),
        BACK("back", "000010000/000110000/001111111/011111111/001111111/000110000/000010000"),
        PREVIOUS("previous", "00010/00110/01110/11110/01110/00110/00010"),
        NEXT("next", "01000/01100/01110/01111/01110/01100/01000"),
        ALL_ON("all_on", "000000001/000000011/100000110/110001100/011011000/001110000/000100000", 0xFF286E30),
        ALL_OFF("all_off", "1000001/1100011/0110110/0011100/0110110/1100011/1000001", 0xFFB23B30),
        COPY("copy_settings", "001111111/001000001/111111001/100001001/100001001/100001111/100001000/100001000/111111000"),
        PASTE("paste_settings", "001111100/111000111/100111001/100000001/100000001/100000001/100000001/100000001/111111111");

        final String key;
        final String[] pixels;
        final int color;
        Icon(String key, String pixels) { this(key, pixels, 0xFF353535); }
        /**
         * The rows are split once, at construction. Icons without an explicit colour use dark
         * grey.
         */
        Icon(String key, String pixels, int color) { this.key = key; this.pixels = pixels.split("/"); this.color = color; }
    }
}
