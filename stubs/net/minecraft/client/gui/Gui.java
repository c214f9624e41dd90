// Stand-in for Minecraft's GUI drawing base: every drawing helper draws nothing.
package net.minecraft.client.gui;

/**
 * Every helper draws nothing here, whereas Minecraft's Gui renders rectangles, gradients and
 * textures.
 */
public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    protected void func_73733_a(int left, int top, int right, int bottom, int colorTop, int colorBottom) {
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
                                     float textureHeight) {
    }
}
