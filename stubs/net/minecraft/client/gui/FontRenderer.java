// Stand-in for Minecraft's font renderer: draws nothing; 6 px a character, 4 px a space, codes "§x" none.
package net.minecraft.client.gui;

public class FontRenderer {
    private static int charWidth(char c) {
        return c == ' ' ? 4 : 6;
    }

    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += charWidth(c);
            }
        }
        return width;
    }

    /** Draws nothing; returns the x just past the text. */
    public int func_78276_b(String text, int x, int y, int color) {
        return x + func_78256_a(text);
    }

    /** The longest prefix of the text that fits in the width. */
    public String func_78269_a(String text, int width) {
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            used += charWidth(c);
            if (used > width) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
