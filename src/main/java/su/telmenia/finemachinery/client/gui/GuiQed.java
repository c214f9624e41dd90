/*
 * Draws the screen for a TileQedAssembler over a QedContainer: the background with a progress
 * arrow scaled from the container's flux, the labels, a status line and a faded slot frame, plus
 * tooltips for an empty first slot and the recipes button. The arrow and status line both read the
 * container's flux values against QedRecipes.FLUX_PER_CRAFT. The recipes button replaces this
 * screen with a GuiRecipeMenu on the same container and tile, with this screen as its parent, and
 * the switching flag makes the next func_146281_b skip the superclass so the swap does not close
 * the container.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.inventory.QedContainer;
import su.telmenia.finemachinery.recipe.QedRecipes;
import su.telmenia.finemachinery.tile.TileQedAssembler;
import su.telmenia.finemachinery.util.Numbers;

public final class GuiQed extends GuiContainer {
    public static final ResourceLocation BACKGROUND =
            new ResourceLocation("finemachinery", "textures/gui/qed.png");

    /**
     * The arrow's offset inside the panel; it is cut from the texture at ARROW_TEX_X, ARROW_TEX_Y
     * and grows left to right up to ARROW_W pixels.
     */
    public static final int ARROW_X = 90, ARROW_Y = 35, ARROW_W = 22, ARROW_H = 16;
    private static final int ARROW_TEX_X = 176, ARROW_TEX_Y = 18;

    private static final int SLOT_TEX_X = 176, SLOT_TEX_Y = 0, SLOT = 18;
    private static final float GHOST_VEIL = 0.4f;

    private static final int STATUS_X = 9, STATUS_Y = 75;

    private static final int COLOR_TEXT = 0x404040, COLOR_BAD = 0xB23B3B;

    private static final int BUTTON_RECIPES = 2;

    private final QedContainer container;
    private final TileQedAssembler tile;
    private MEIconButton recipesButton;
    /**
     * Set only when the recipes button swaps screens, and cleared by the next func_146281_b, which
     * then skips the superclass call once.
     */
    private boolean switching;

    public GuiQed(InventoryPlayer playerInventory, TileQedAssembler tile) {
        super(new QedContainer(playerInventory, tile));
        // Keeps the container the superclass was given, typed as QedContainer, so the status and
        // arrow code can read its flux values.
        this.container = (QedContainer) field_147002_h;
        this.tile = tile;
        // Panel size in pixels; the background blit and the inventory label's y (180 - 94 = 86)
        // both depend on it.
        this.field_146999_f = 176;
        this.field_147000_g = 180;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        recipesButton = new MEIconButton(BUTTON_RECIPES, field_147003_i + 155, field_147009_r + 5, 15, 12,
                MEIconButton.Icon.RECIPES);
        field_146292_n.add(recipesButton);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == BUTTON_RECIPES) {
            switching = true;
            field_146297_k.func_147108_a(new GuiRecipeMenu<>(this, container, tile, new QedMenu()));
        }
    }

    @Override
    public void func_146281_b() {
        if (switching) {
            switching = false;
        } else {
            super.func_146281_b();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        Slot crystals = (Slot) field_147002_h.field_75151_b.get(0);
        // The crystals tooltip shows only while the first slot is empty and hovered, otherwise the
        // recipes button's tooltip may show, so at most one tooltip draws per frame.
        if (!crystals.func_75216_d() && over(mouseX, mouseY, crystals.field_75223_e, crystals.field_75221_f)) {
            drawHoveringText(crystalsTooltip(), mouseX, mouseY, field_146289_q);
        } else if (recipesButton.func_146115_a()) {
            drawHoveringText(Collections.singletonList(recipesButton.tooltip()), mouseX, mouseY,
                    field_146289_q);
        }
    }

    private boolean over(int mouseX, int mouseY, int x, int y) {
        // Tests a 16x16 box in panel coordinates; e.g. a slot at 8,8 in a panel at 100,50 is hit
        // for mouse x 108 to 123.
        int mx = mouseX - field_147003_i - x;
        int my = mouseY - field_147009_r - y;
        return mx >= 0 && my >= 0 && mx < 16 && my < 16;
    }

    private List<String> crystalsTooltip() {
        List<String> lines = new ArrayList<>();
        lines.add(I18n.func_135052_a("finemachinery.qed.crystals"));
        lines.add(EnumChatFormatting.GRAY + I18n.func_135052_a("finemachinery.qed.crystals.info"));
        return lines;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(I18n.func_135052_a("container.finemachinery.qed_assembler"), 8, 6, COLOR_TEXT);
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, COLOR_TEXT);

        drawStatus();

        // Draw a translucent slot frame over the slot at 92,13.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT);
        // The attribute push above saves the enable and colour-buffer state, so the pop restores
        // lighting, depth test and blending for whatever draws next.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1f, 1f, 1f, GHOST_VEIL);
        field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        func_73729_b(92, 13, SLOT_TEX_X, SLOT_TEX_Y, SLOT, SLOT);
        // The current colour is outside the pushed attribute groups, so it is reset by hand to
        // keep later drawing opaque.
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glPopAttrib();
    }

    private void drawStatus() {
        int perTick = container.getFluxPerTick();
        // Checked in order: no flux gain per tick reports missing crystals in red, a locked
        // container shows the flux still needed, otherwise the rate and craft time show.
        if (perTick <= 0) {
            field_146289_q.func_78276_b(I18n.func_135052_a("finemachinery.qed.no_crystals"), STATUS_X, STATUS_Y,
                    COLOR_BAD);
        } else if (container.isLocked()) {
            // Remaining flux is shown in thousands, e.g. 2500 left is passed as 2.5.
            int left = QedRecipes.FLUX_PER_CRAFT - container.getFlux();
            field_146289_q.func_78276_b(
                    I18n.func_135052_a("finemachinery.qed.flux", Numbers.decimal(left / 1000.0)),
                    STATUS_X, STATUS_Y, COLOR_TEXT);
        } else {
            // Whole ticks per craft at 20 ticks per second; e.g. 1000 flux per craft at 300 per
            // tick takes ceil(3.33) = 4 ticks, shown as 0.2 s.
            double seconds = Math.ceil((double) QedRecipes.FLUX_PER_CRAFT / perTick) / 20.0;
            field_146289_q.func_78276_b(
                    I18n.func_135052_a("finemachinery.qed.speed", Numbers.number(perTick), Numbers.decimal(seconds)),
                    STATUS_X, STATUS_Y, COLOR_TEXT);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1f, 1f, 1f, 1f);
        field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        int flux = container.getFlux();
        if (flux > 0) {
            // Integer scaling floors the width and the min caps it at a full craft; e.g. a quarter
            // of FLUX_PER_CRAFT gives 22 / 4 = 5 px.
            int width = Math.min(ARROW_W, flux * ARROW_W / QedRecipes.FLUX_PER_CRAFT);
            func_73729_b(field_147003_i + ARROW_X, field_147009_r + ARROW_Y, ARROW_TEX_X, ARROW_TEX_Y,
                    width, ARROW_H);
        }
    }
}
