/*
 * Pattern encoder screen whose layout depends on the screen height. In compact mode the 9x9 recipe
 * grid and the player inventory share one area, switched by two tab buttons; otherwise both are
 * shown stacked and the recipe tab is forced. Tab changes move slots on screen by rewriting their
 * coordinates, and hidden slots are parked far off screen. Buttons 0 to 2 send their id to the
 * server, while the tab buttons only change local state. Tooltips are drawn for any hovered icon
 * button.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.Collections;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.inventory.Slot;
import net.minecraft.util.StatCollector;

import su.telmenia.finemachinery.inventory.EncoderContainer;

public final class EncoderGui extends MachineGui {

    /**
     * The tab values equal the tab button ids minus 10, which updateButtons and the click handler
     * depend on.
     */
    private static final int RECIPE = 0;

    private static final int INVENTORY = 1;

    private EncoderLayout layout;

    private int tab;

    public EncoderGui(EncoderContainer container) {
        super(container, 224, 288, "tile.finemachinery.pattern_encoder.name");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73866_w_() {
        // Rebuilt on each init so that a resize can switch modes, e.g. a screen height of 300 is
        // below 320, so the panel becomes compact at 228 pixels.
        layout = new EncoderLayout(field_146294_l, field_146295_m);
        field_146999_f = layout.width;
        field_147000_g = layout.height;
        // Without this, a full layout left on the inventory tab would hide the recipe grid and
        // leave it with no tab buttons.
        if (!layout.compact) {
            tab = RECIPE;
        }

        // The size fields must be set before super runs, because the button positions below use
        // the offsets it computes.
        super.func_73866_w_();
        field_146292_n.add(new MEIconButton(0, field_147003_i + 186, field_147009_r + 59, 20, 20,
                MEIconButton.Icon.ENCODE));
        field_146292_n.add(new MEIconButton(2, field_147003_i + 186, field_147009_r + 112, 20, 20,
                MEIconButton.Icon.LOAD));
        field_146292_n.add(new MEIconButton(1, field_147003_i + 186, field_147009_r + 181, 20, 20,
                MEIconButton.Icon.CLEAR));
        if (layout.compact) {
            field_146292_n.add(new MEIconButton(10, field_147003_i + 8, field_147009_r + 202, 54, 20,
                    MEIconButton.Icon.RECIPE));
            field_146292_n.add(new MEIconButton(11, field_147003_i + 66, field_147009_r + 202, 54, 20,
                    MEIconButton.Icon.INVENTORY));
        }
        positionSlots();
        updateButtons();
    }

    /** Раскладывает сетку рецепта и инвентарь игрока; скрытые слоты уводятся за экран. */
    private void positionSlots() {
        // Slots 0..80 form the recipe grid, e.g. i = 10 sits at x 8+1*18 = 26 and y 18+1*18 = 36.
        for (int i = 0; i < 81; i++) {
            Slot slot = (Slot) field_147002_h.field_75151_b.get(i);
            slot.field_75223_e = 8 + i % 9 * 18;
            slot.field_75221_f = tab == RECIPE
                    ? 18 + i / 9 * 18
                    : -10000;
        }
        // Slots 84..119 are the player inventory, and slots 81..83 are left where they are. The
        // hotbar sits at row offset 58, e.g. index 26 gives x 152 and y 36, which lands at 240 in
        // the full layout.
        for (int i = 84; i < 120; i++) {
            int index = i - 84;
            Slot slot = (Slot) field_147002_h.field_75151_b.get(i);
            slot.field_75223_e = 8 + index % 9 * 18;
            int y = index < 27
                    ? index / 9 * 18
                    : 58;
            slot.field_75221_f = layout.compact && tab != INVENTORY
                    ? -10000
                    : (layout.compact ? 66 : 204) + y;
        }
    }

    private void updateButtons() {
        for (Object value : field_146292_n) {
            if (!(value instanceof MEIconButton)) {
                continue;
            }
            MEIconButton button = (MEIconButton) value;
            if (button.field_146127_k != 10 && button.field_146127_k != 11) {
                continue;
            }
            // The active tab's button is marked selected and disabled, so clicking it again does
            // nothing.
            button.selected = button.field_146127_k - 10 == tab;
            button.field_146124_l = !button.selected;
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Ids 0 to 2 are forwarded with the container's window id; the server decides what each id
        // does.
        if (button.field_146127_k >= 0 && button.field_146127_k <= 2) {
            field_146297_k.field_71442_b.func_78756_a(field_147002_h.field_75152_c, button.field_146127_k);
        } else if (button.field_146127_k == 10 || button.field_146127_k == 11) {
            tab = button.field_146127_k - 10;
            positionSlots();
            updateButtons();
        }
    }

    /**
     * Lets other code return to the recipe tab, keeping slots and buttons in step.
     */
    public void showRecipe() {
        tab = RECIPE;
        positionSlots();
        updateButtons();
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        super.func_146979_b(mx, my);
        field_146289_q.func_78276_b(tr("blank"), 177, 22, 0x333333);
        // The result label is trimmed to 44 pixels so that it fits the right-hand column.
        field_146289_q.func_78276_b(
                field_146289_q.func_78269_a(tr("result"), 44),
                177,
                165,
                0x333333
        );
        // The label is drawn only while inventory slots are visible, placed above their rows at 66
        // or 204.
        if (!layout.compact || tab == INVENTORY) {
            field_146289_q.func_78276_b(tr("inventory_tab"), 8, layout.compact
                            ? 52
                            : 194,
                    0x333333);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial) {
        super.func_73863_a(mouseX, mouseY, partial);
        for (Object value : field_146292_n) {
            if (!(value instanceof MEIconButton)) {
                continue;
            }
            MEIconButton button = (MEIconButton) value;
            // Only visible buttons are tested, and the tooltip is drawn after super so that it
            // appears on top.
            if (button.field_146125_m
                    && mouseX >= button.field_146128_h
                    && mouseY >= button.field_146129_i
                    && mouseX < button.field_146128_h + button.field_146120_f
                    && mouseY < button.field_146129_i + button.field_146121_g) {
                drawHoveringText(Collections.singletonList(button.tooltip()), mouseX, mouseY, field_146289_q);
            }
        }
    }

    private static String tr(String key) {
        return StatCollector.func_74838_a("finemachinery." + key);
    }
}
