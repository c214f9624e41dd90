package su.telmenia.finemachinery.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * A button drawn from one region of a GUI sheet: the width by height area at (u, v). Hovering lays
 * a light veil over it; a disabled button is drawn darkened and never shows as hovered.
 */
public final class HoverIconButton extends GuiButton {
    private static final int HOVER_VEIL = 0x50FFFFFF;
    private static final float DISABLED_SHADE = 0.5f;

    private final int u, v;
    private final ResourceLocation texture;

    public HoverIconButton(int id, int x, int y, int width, int height, int u, int v, ResourceLocation texture) {
        super(id, x, y, width, height, "");
        this.u = u;
        this.v = v;
        this.texture = texture;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        // Half-open box, as in MEIconButton.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
        float shade = field_146124_l ? 1f : DISABLED_SHADE;
        GL11.glColor4f(shade, shade, shade, 1f);
        mc.func_110434_K().func_110577_a(texture);
        func_73729_b(field_146128_h, field_146129_i, u, v, field_146120_f, field_146121_g);
        GL11.glColor4f(1f, 1f, 1f, 1f);
        if (field_146124_l && field_146123_n) {
            func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f,
                    field_146129_i + field_146121_g, HOVER_VEIL);
            // Drawing a rectangle leaves its colour behind; reset it for whatever draws next.
            GL11.glColor4f(1f, 1f, 1f, 1f);
        }
    }
}
