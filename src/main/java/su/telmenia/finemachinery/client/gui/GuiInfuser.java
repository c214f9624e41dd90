/*
 * Draws and runs the client screen for an infuser: a background texture, an energy bar, a material
 * fill bar, a progress arrow, an eject toggle and a button that opens a recipe menu. Live values
 * come from the InfuserContainer (energy, flags, material counts, progress) and from the tile
 * (lock state, material stack and kinds). Clicks other than the recipes button go to the server as
 * container button clicks. The recipes button swaps to another screen and sets a flag so the close
 * handler skips its superclass call. Tooltips are picked by testing the mouse against rectangles
 * in GUI-relative coordinates.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.inventory.InfuserContainer;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.util.Numbers;

public final class GuiInfuser extends GuiContainer {

    public static final ResourceLocation BACKGROUND =
            new ResourceLocation("finemachinery", "textures/gui/infuser.png");

    /**
     * Energy bar rectangle relative to the GUI corner; ENERGY_TEX_X is the texture column holding
     * the filled bar image.
     */
    private static final int ENERGY_X = 7;
    private static final int ENERGY_Y = 6;
    private static final int ENERGY_W = 14;
    private static final int ENERGY_H = 78;
    private static final int ENERGY_TEX_X = 178;

    /**
     * Top-left of the material bar, which is drawn and hit-tested as 26 by 10 pixels.
     */
    private static final int MATERIAL_X = 60;
    private static final int MATERIAL_Y = 74;

    /**
     * The eject hover area starts one pixel left and two pixels above this point.
     */
    private static final int EJECT_X = 69;
    private static final int EJECT_Y = 30;

    private final InfuserContainer container;
    private final TileInfuser tile;

    /**
     * Only this id is handled locally in func_146284_a; every other button id is sent to the
     * server.
     */
    private static final int BUTTON_RECIPES = 2;
    private HoverIconButton ejectButton;
    private MEIconButton recipesButton;
    /**
     * Set just before opening the recipe menu and cleared by the next func_146281_b call, which
     * then skips the superclass close.
     */
    private boolean switching;

    public GuiInfuser(InventoryPlayer playerInventory, TileInfuser tile) {
        super(new InfuserContainer(playerInventory, tile));
        // Cast back from field_147002_h, the container handed to super, to keep typed access to
        // its getters.
        this.container = (InfuserContainer) field_147002_h;
        this.tile = tile;
        // The GUI is 176 by 194, so the inventory label in func_146979_b sits at y = 194 - 96 + 2
        // = 100.
        this.field_146999_f = 176;
        this.field_147000_g = 194;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73866_w_() {
        super.func_73866_w_();
        // Buttons are offset by field_147003_i and field_147009_r, the same values over()
        // subtracts from the mouse.
        ejectButton = new HoverIconButton(InfuserContainer.BUTTON_EJECT, field_147003_i + EJECT_X,
                                          field_147009_r + EJECT_Y, 11, 9, 195, 32, BACKGROUND);
        field_146292_n.add(ejectButton);

        recipesButton = new MEIconButton(BUTTON_RECIPES,
                                         field_147003_i + 155, field_147009_r + 5, 15, 12, MEIconButton.Icon.RECIPES);
        field_146292_n.add(recipesButton);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == BUTTON_RECIPES) {
            switching = true;
            // The flag is raised before the screen is replaced, so a func_146281_b call during the
            // switch skips the superclass close.
            field_146297_k.func_147108_a(new GuiRecipeMenu<>(this, container, tile, new InfuserMenu()));
        } else {
            // The button id is sent together with the container's window id.
            field_146297_k.field_71442_b.func_78756_a(field_147002_h.field_75152_c, button.field_146127_k);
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
    public void func_73863_a(int mouseX, int mouseY, float partialTick) {
        // Refreshed every frame before drawing, so the eject button is disabled while the tile is
        // locked.
        ejectButton.field_146124_l = !tile.isLocked();
        super.func_73863_a(mouseX, mouseY, partialTick);

        // Only the first matching area shows a tooltip, checked in the order material, eject,
        // energy, recipes.
        if (over(mouseX, mouseY, MATERIAL_X, MATERIAL_Y, 26, 10)) {
            List<String> lines = materialTooltip();
            if (!lines.isEmpty()) drawHoveringText(lines, mouseX, mouseY, field_146289_q);
        } else if (over(mouseX, mouseY, EJECT_X - 1, EJECT_Y - 2, 11, 11)) {
            // flag 1: ejecting
            tooltip(tile.isLocked() ? "eject_locked"
                    : container.hasFlag(TileInfuser.FLAG_EJECTING) ? "ejecting" : "not_ejecting",
                    mouseX, mouseY);
        } else if (container.getEnergyCapacity() > 0
                && over(mouseX, mouseY, ENERGY_X, ENERGY_Y, ENERGY_W, ENERGY_H)) {
            // Reached only when capacity is positive, so an infuser without an energy store shows
            // no energy tooltip.
            drawHoveringText(energyTooltip(), mouseX, mouseY, field_146289_q);
        } else if (recipesButton.func_146115_a()) {
            drawHoveringText(Collections.singletonList(recipesButton.tooltip()),
                             mouseX, mouseY, field_146289_q);
        }
    }

    private void tooltip(String key, int mouseX, int mouseY) {
        drawHoveringText(Collections.singletonList(tr(key)),
                         mouseX, mouseY, field_146289_q);
    }

    private boolean over(int mouseX, int mouseY, int x, int y, int w, int h) {
        // The test is half-open; for the material area a relative x of 60 to 85 hits, and 86 does
        // not.
        int mx = mouseX - field_147003_i;
        int my = mouseY - field_147009_r;
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private List<String> materialTooltip() {
        List<String> lines = new ArrayList<>();
        ItemStack material = tile.getMaterialStack();
        int count = container.getMaterialCount();
        int required = container.getMaterialsRequired();
        // With three material kinds the line reads the stack name followed by " (+2)".
        if (material != null && count > 0) {
            int kinds = tile.getMaterialKinds();
            lines.add(kinds > 1
                    ? material.func_82833_r() + " (+" + (kinds - 1) + ")"
                    : material.func_82833_r());
        }
        // The count line also shows when nothing is loaded but materials are required, giving "0 /
        // required".
        if (count > 0 || required > 0) {
            lines.add(Numbers.number(count) + " / " + Numbers.number(required));
        }
        return lines;
    }

    private List<String> energyTooltip() {
        List<String> lines = new ArrayList<>();
        lines.add(tr("energy"));
        lines.add(EnumChatFormatting.GRAY + Numbers.number(container.getEnergy())
                + " / " + Numbers.number(container.getEnergyCapacity()) + " RF");
        // flag 16: accepts RF, flag 32: accepts EU
        boolean rf = container.hasFlag(TileInfuser.FLAG_ACCEPTS_RF);
        double rfPerEu = container.getRfPerEu();
        // EU is treated as accepted only when the conversion rate is positive, which keeps the
        // division below from dividing by zero.
        boolean eu = container.hasFlag(TileInfuser.FLAG_ACCEPTS_EU) && rfPerEu > 0;
        int cost = container.getEnergyCost();
        if (cost > 0) {
            String usage = Numbers.number(cost) + " RF/t";
            // With a cost of 40 and rfPerEu of 4, cost / rfPerEu is 10, shown as EU per tick.
            if (eu) usage += " (" + Numbers.decimal(cost / rfPerEu) + " EU/t)";
            lines.add(EnumChatFormatting.GRAY
                    + I18n.func_135052_a("finemachinery.gui.energy_usage", usage));
        }
        if (rf || eu) {
            String inputs = (rf && eu) ? "RF, EU" : rf ? "RF" : "EU";
            if (eu) inputs += "  (1 EU = " + Numbers.decimal(rfPerEu) + " RF)";
            lines.add(EnumChatFormatting.DARK_GRAY
                    + I18n.func_135052_a("finemachinery.gui.energy_input", inputs));
        }
        // flag 8: not enough energy
        if (container.hasFlag(TileInfuser.FLAG_WAITING_FOR_ENERGY)) {
            lines.add(EnumChatFormatting.RED + tr("no_energy"));
        }
        return lines;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a("container.finemachinery.infuser");
        // Centred on the GUI width: x = 176 / 2 - text width / 2.
        field_146289_q.func_78276_b(title, field_146999_f / 2 - field_146289_q.func_78256_a(title) / 2, 6, 0x404040);
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 96 + 2, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1f, 1f, 1f, 1f);
        field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        int x = field_147003_i;
        int y = field_147009_r;

        func_73729_b(x, y, 0, 0, field_146999_f, field_147000_g);

        int capacity = container.getEnergyCapacity();
        if (capacity > 0 && container.getEnergy() > 0) {
            // The fill skips the one-pixel border and grows upward; with energy 250 of 1000,
            // height = 76 * 250 / 1000 = 19, offset 57 pixels down.
            int inner = ENERGY_H - 2;
            int height = scaled(container.getEnergy(), capacity, inner);
            func_73729_b(x + ENERGY_X + 1, y + ENERGY_Y + 1 + (inner - height),
                    ENERGY_TEX_X + 1, 1 + (inner - height), ENERGY_W - 2, height);
        }

        if (tile.isLocked()) {
            // A translucent grey box covers the eject button while locked; colour and texture are
            // then set again so later blits use the untinted background.
            func_73734_a(x + EJECT_X - 1, y + EJECT_Y - 1, x + EJECT_X + 10, y + EJECT_Y + 9, 0xA0C6C6C6);
            GL11.glColor4f(1f, 1f, 1f, 1f);
            field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        }

        // flag 4: a recipe is active
        if (container.hasFlag(TileInfuser.FLAG_HAS_RECIPE)) {
            int count = container.getMaterialCount();
            int required = container.getMaterialsRequired();
            if (count > 0 && required > 0) {
                // The count is clamped to required, so overfill stays full width; with 3 of 4 the
                // width is 26 * 3 / 4 = 19, drawn 20 wide.
                int width = scaled(MathHelper.func_76125_a(count, 0, required), required, 26);
                func_73729_b(x + MATERIAL_X, y + MATERIAL_Y, 194, 19, width + 1, 10);
            }

            int progress = container.getProgress();
            int duration = container.getDuration();
            if (progress > 0 && duration > 0) {
                // Arrow up to 24 pixels; progress 50 of 200 gives 6, drawn 7 wide.
                func_73729_b(x + 96, y + 47, 194, 0,
                        scaled(progress, duration, 24) + 1, 16);
            }
        }
    }

    private static int scaled(int value, int max, int pixels) {
        // The product is computed as a long so large values do not overflow int; the result is
        // capped at pixels, and a max of zero or less yields 0.
        return max <= 0 ? 0 : (int) Math.min(pixels, (long) value * pixels / max);
    }

    private static String tr(String key) {
        // Every GUI text key shares the "finemachinery.gui." prefix.
        return I18n.func_135052_a("finemachinery.gui." + key);
    }
}
