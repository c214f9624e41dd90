/*
 * Draws the ore crusher's screen and its hover tooltips from values read off the container and the
 * tile. The background pass lays down the base texture and then copies regions of a second, lit
 * texture over it. These regions are an energy column filled from the bottom and progress traces
 * taken from RUNS according to how far the current process has got. The foreground pass tints grid
 * cells the container reports as unsupported, prints a one-line status chosen by flag priority,
 * and stores the full text and whether it was cut. The screen-draw override then finds what is
 * under the mouse and builds tooltip lines for a slot, the energy bar, the status line or the
 * board.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.inventory.OreCrusherContainer;
import su.telmenia.finemachinery.tile.TileOreCrusher;
import su.telmenia.finemachinery.util.Numbers;

public final class GuiOreCrusher extends GuiContainer {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("finemachinery", "textures/gui/ore_crusher.png");
    private static final ResourceLocation LIT =
        new ResourceLocation("finemachinery", "textures/gui/ore_crusher_lit.png");

    /**
     * WIDTH and HEIGHT set the panel size, while TEX is passed as the last two arguments of every
     * func_146110_a call for both textures.
     */
    private static final int WIDTH = 260, HEIGHT = 267, TEX = 512;
    /**
     * The fill sits one pixel inside the BAR rectangle on each side (210 = 209 + 1, 14 = 16 - 2),
     * so the energy tooltip's hover area is slightly larger than the drawn fill.
     */
    private static final int FILL_X = 210, FILL_Y = 65, FILL_W = 14, FILL_H = 72;

    private static final int BAR_X = 209, BAR_Y = 64, BAR_W = 16, BAR_H = 74;
    /**
     * BOARD is only a hover area; it brings up the process tooltip and is never drawn.
     */
    private static final int BOARD_X = 161, BOARD_Y = 40, BOARD_W = 47, BOARD_H = 112;
    /**
     * STATUS_W is the pixel width the status text may take before it is cut with "..."; the
     * tooltip hit box pads it by three pixels on each side.
     */
    private static final int STATUS_X = 58, STATUS_Y = 159, STATUS_W = 164;

    /**
     * Status text colors chosen in status(): BAD for no network, no tip and full output; WARN for
     * no marks, no energy and no ores; GOOD for running; IDLE otherwise.
     */
    private static final int GOOD = 0x7CDB6A, WARN = 0xE8C060, BAD = 0xE86A5A, IDLE = 0xA0A0A8;

    // Groups of four: x, y, width, and the progress step (out of 64) after which the run is lit.
    private static final short[] RUNS = {194,58,2,16,196,58,1,15,197,58,2,14,199,58,2,13,201,58,2,12,203,58,2,11,205,58,2,10,207,58,2,9,209,58,2,8,211,58,2,7,213,58,2,6,215,58,2,5,217,58,2,4,219,58,2,3,221,58,2,2,161,59,1,63,162,59,1,62,194,59,1,17,195,59,2,16,197,59,1,15,198,59,2,14,200,59,2,13,202,59,2,12,204,59,2,11,206,59,2,10,208,59,2,9,210,59,2,8,212,59,2,7,214,59,2,6,219,59,1,3,220,59,2,2,222,59,1,1,161,60,2,62,194,60,2,17,211,60,2,8,221,60,2,1,161,61,1,62,162,61,1,61,194,61,1,18,195,61,1,17,211,61,1,9,212,61,1,8,221,61,1,1,222,61,1,0,161,62,2,61,194,62,2,18,222,62,1,0,161,63,1,61,162,63,1,60,194,63,1,19,195,63,1,18,161,64,2,60,194,64,2,19,161,65,1,60,162,65,1,59,194,65,1,20,195,65,1,19,161,66,2,59,194,66,2,20,161,67,1,59,162,67,1,58,194,67,1,21,195,67,1,20,161,68,2,58,194,68,2,21,161,69,1,58,162,69,1,57,194,69,1,22,195,69,1,21,161,70,2,57,194,70,2,22,161,71,1,57,162,71,1,56,194,71,1,23,195,71,1,22,161,72,2,56,194,72,2,23,161,73,1,56,162,73,1,55,194,73,1,24,195,73,1,23,161,74,2,55,194,74,2,24,161,75,1,55,162,75,1,54,194,75,1,25,195,75,1,24,161,76,2,54,194,76,2,25,161,77,1,54,162,77,1,53,194,77,1,26,195,77,1,25,161,78,2,53,164,78,1,52,165,78,1,51,194,78,2,26,161,79,1,53,162,79,1,52,164,79,2,51,194,79,1,27,195,79,1,26,161,80,2,52,164,80,1,51,165,80,1,50,194,80,2,27,161,81,1,52,162,81,1,51,164,81,2,50,194,81,1,28,195,81,1,27,161,82,2,51,164,82,1,50,165,82,1,49,194,82,2,28,161,83,1,51,162,83,1,50,164,83,2,49,194,83,1,29,195,83,1,28,161,84,2,50,164,84,1,49,165,84,1,48,194,84,2,29,161,85,1,50,162,85,1,49,164,85,2,48,194,85,1,30,195,85,1,29,161,86,2,49,164,86,1,48,165,86,1,47,194,86,2,30,161,87,1,49,162,87,1,48,164,87,1,47,165,87,1,46,194,87,1,31,195,87,1,30,161,88,2,48,164,88,2,46,194,88,1,32,195,88,1,31,161,89,1,48,162,89,1,47,164,89,1,46,165,89,1,45,194,89,2,32,161,90,1,47,162,90,1,46,164,90,2,45,194,90,1,33,195,90,1,32,161,91,2,46,164,91,1,45,165,91,2,44,167,91,2,43,169,91,1,42,190,91,2,33,192,91,2,34,194,91,2,33,161,92,1,46,162,92,1,45,161,93,2,45,161,94,1,45,162,94,2,44,164,94,2,43,166,94,2,42,168,94,2,41,162,95,1,45,161,100,1,42,162,100,2,41,164,100,2,40,166,100,2,39,168,100,2,38,161,101,2,42,163,101,1,41,161,102,1,43,162,102,1,42,161,103,2,43,164,103,1,39,165,103,2,38,167,103,2,37,169,103,1,36,190,103,2,25,192,103,2,24,194,103,2,23,161,104,1,44,162,104,1,43,164,104,2,39,193,104,2,23,195,104,1,22,161,105,2,44,164,105,1,40,165,105,1,39,194,105,2,22,161,106,1,45,162,106,1,44,164,106,2,40,194,106,1,22,195,106,1,21,161,107,2,45,164,107,1,41,165,107,1,40,194,107,2,21,161,108,1,46,162,108,1,45,164,108,2,41,194,108,1,21,195,108,1,20,161,109,2,46,164,109,1,42,165,109,1,41,194,109,2,20,161,110,1,47,162,110,1,46,164,110,2,42,194,110,1,20,195,110,1,19,161,111,1,48,162,111,1,47,164,111,1,43,165,111,1,42,194,111,2,19,161,112,2,48,164,112,2,43,194,112,1,19,195,112,1,18,161,113,1,49,162,113,1,48,164,113,1,44,165,113,1,43,194,113,2,18,161,114,2,49,164,114,2,44,194,114,1,18,195,114,1,17,161,115,1,50,162,115,1,49,164,115,1,45,165,115,1,44,194,115,2,17,161,116,2,50,164,116,2,45,194,116,1,17,195,116,1,16,161,117,1,51,162,117,1,50,194,117,2,16,161,118,2,51,194,118,1,16,195,118,1,15,161,119,1,52,162,119,1,51,194,119,1,15,195,119,1,14,161,120,2,52,194,120,2,14,161,121,1,53,162,121,1,52,194,121,1,14,195,121,1,13,161,122,2,53,194,122,2,13,161,123,1,54,162,123,1,53,194,123,1,13,195,123,1,12,161,124,2,54,194,124,2,12,161,125,1,55,162,125,1,54,194,125,1,12,195,125,1,11,161,126,2,55,194,126,2,11,161,127,1,56,162,127,1,55,194,127,1,11,195,127,1,10,161,128,2,56,194,128,2,10,161,129,1,57,162,129,1,56,194,129,1,10,195,129,1,9,161,130,2,57,194,130,2,9,161,131,1,58,162,131,1,57,194,131,1,9,195,131,1,8,161,132,2,58,194,132,2,8,161,133,1,59,162,133,1,58,194,133,1,8,195,133,1,7,161,134,2,59,194,134,2,7,161,135,1,60,162,135,1,59,194,135,1,7,195,135,1,6,194,136,2,6,196,136,2,5,198,136,2,4,200,136,2,3,202,136,2,2,204,136,2,1,206,136,3,0};

    private final OreCrusherContainer container;
    private final TileOreCrusher tile;
    /**
     * Untrimmed status text, rebuilt by status() on every foreground pass; the tooltip shows it
     * when statusTrimmed says the drawn copy was cut.
     */
    private String statusFull = "";
    private boolean statusTrimmed;

    public GuiOreCrusher(InventoryPlayer inventory, TileOreCrusher tile) {
        super(new OreCrusherContainer(inventory, tile));
        // The superclass keeps the container passed to it, and the cast recovers the typed
        // reference so the OreCrusherContainer getters can be called directly.
        this.container = (OreCrusherContainer) field_147002_h;
        this.tile = tile;
        this.field_146999_f = WIDTH;
        this.field_147000_g = HEIGHT;
    }

    public OreCrusherContainer container() {
        return container;
    }

    /**
     * Maps a mouse position to a mark index on the 5-by-5 grid in row-major order, or returns -1
     * outside it. The origin is shifted two pixels up and left so each cell's hit area begins just
     * before its slot. If GRID_STEP were 18, a local x of 40 and y of 20 would give column 2, row
     * 1, index 7.
     */
    public int markAt(int mouseX, int mouseY) {
        int step = OreCrusherContainer.GRID_STEP;
        int x = mouseX - field_147003_i - OreCrusherContainer.GRID_X + 2;
        int y = mouseY - field_147009_r - OreCrusherContainer.GRID_Y + 2;
        // Negative offsets are rejected before dividing, because integer division rounds toward
        // zero and -1 / step would otherwise fall into column 0.
        if (x < 0 || y < 0 || x >= step * 5 || y >= step * 5) return -1;
        return (y / step) * 5 + x / step;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Resets the color to opaque white so both textures are drawn in their own colors.
        GL11.glColor4f(1F, 1F, 1F, 1F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_146110_a(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g, TEX, TEX);
        // The lit texture stays bound for every lit() call below. Because lit() copies from the
        // same coordinates it draws to, the lit texture must share the base texture's layout.
        field_146297_k.func_110434_K().func_110577_a(LIT);

        // Blending lets the transparent pixels of the lit texture leave the base texture showing
        // through.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        int capacity = container.getEnergyCapacity();
        // A capacity of zero or less draws no fill and also avoids dividing by zero.
        if (capacity > 0) {
            // The height is rounded to the nearest pixel and capped at FILL_H, so energy above
            // capacity cannot overrun the column. For example, 3,000 of 10,000 gives round(21.6) =
            // 22 pixels, drawn from y = 65 + 72 - 22 = 115 down to the bottom of the fill.
            int h = (int) Math.min(FILL_H, Math.round(container.getEnergy() * (double) FILL_H / capacity));
            if (h > 0) lit(FILL_X, FILL_Y + FILL_H - h, FILL_W, h);
        }

        int duration = container.getDuration();
        if (duration > 0) {
            // The fraction is capped at 1, so progress beyond the duration lights every trace.
            drawTraces(Math.min(1.0, (double) container.getProgress() / duration));
        }

        GL11.glDisable(GL11.GL_BLEND);
    }

    private void drawTraces(double fraction) {
        // The fraction is scaled to 64 steps and floored, and a run lights once upTo is above its
        // step. A fraction of 0.5 gives upTo 32 and lights the steps below 32. A fraction of 0
        // lights nothing, and a fraction of 1 gives 64, which lights every step up to 63.
        int upTo = (int) Math.floor(fraction * 64.0);
        // The loop advances by four because RUNS is flat; its length must be a multiple of four or
        // the last group would read past the end.
        for (int i = 0; i < RUNS.length; i += 4) {
            if (RUNS[i + 3] < upTo)
                lit(RUNS[i], RUNS[i + 1], RUNS[i + 2], 1);
        }
    }

    /**
     * Copies a region of the lit texture onto the screen at the same offset it has in the texture,
     * so only that region changes.
     */
    private void lit(int x, int y, int w, int h) {
        func_146110_a(field_147003_i + x, field_147009_r + y, x, y, w, h, TEX, TEX);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        for (int i = 0; i < TileOreCrusher.MARKS; i++) {
            // A cell is tinted only when the container flags that mark unsupported and the tile
            // actually holds an item there; empty marks stay plain.
            if (!container.isUnsupported(i) || tile.getMark(i) == null) continue;
            int x = OreCrusherContainer.GRID_X + OreCrusherContainer.GRID_STEP * (i % 5);
            int y = OreCrusherContainer.GRID_Y + OreCrusherContainer.GRID_STEP * (i / 5);
            // Lighting and depth test are off while the rectangle is filled; only depth test is
            // switched back on after each cell.
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            // The tint covers a 16-pixel square from the cell's top-left corner, using the same
            // grid arithmetic as markAt without its two-pixel shift.
            func_73734_a(x, y, x + 16, y + 16, 0x70C02020);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }

        // status() must run before statusFull is read, because it rebuilds that string.
        int color = status();
        String text = statusFull;
        // Text wider than STATUS_W is cut so that the kept part plus "..." fits within the width.
        // statusTrimmed is kept for func_73863_a, which adds the full text to the status tooltip.
        statusTrimmed = field_146289_q.func_78256_a(text) > STATUS_W;
        if (statusTrimmed)
            text = field_146289_q.func_78269_a(text, STATUS_W - field_146289_q.func_78256_a("...")) + "...";
        field_146289_q.func_78276_b(text, STATUS_X, STATUS_Y, color);
    }

    /**
     * Takes the first set flag in a fixed priority and falls back to idle, so any of the first
     * five conditions hides running. It rebuilds statusFull as a side effect and returns the
     * matching color.
     */
    private int status() {
        OreCrusherContainer c = container;
        String key;
        int color;
        if (c.hasFlag(TileOreCrusher.FLAG_NO_NETWORK)) {
            key = "no_network";
            color = BAD;
        } else if (c.hasFlag(TileOreCrusher.FLAG_NO_TIP)) {
            key = "no_tip";
            color = BAD;
        } else if (c.hasFlag(TileOreCrusher.FLAG_NO_MARKS)) {
            key = "no_marks";
            color = WARN;
        } else if (c.hasFlag(TileOreCrusher.FLAG_OUTPUT_FULL)) {
            key = "output_full";
            color = BAD;
        } else if (c.hasFlag(TileOreCrusher.FLAG_NO_ENERGY)) {
            key = "no_energy";
            color = WARN;
        } else if (c.hasFlag(TileOreCrusher.FLAG_RUNNING)) {
            key = "running";
            color = GOOD;
        } else if (c.hasFlag(TileOreCrusher.FLAG_NO_ORES)) {
            key = "no_ores";
            color = WARN;
        } else {
            key = "idle";
            color = IDLE;
        }

        if (key.equals("running")) {
            // The duration is floored at 1 so that a running flag arriving with zero duration
            // cannot divide by zero.
            int duration = Math.max(1, c.getDuration());
            // For example, progress 50 of 200 ticks gives 50 * 100 / 200 = 25 percent, and
            // seconds(150) passes 7.5 to Numbers.decimal.
            statusFull = StatCollector.func_74837_a(
                "finemachinery.crusher.status.running",
                c.getProgress() * 100 / duration,
                seconds(duration - c.getProgress()));
        } else {
            statusFull = StatCollector.func_74838_a("finemachinery.crusher.status." + key);
        }
        // The unsupported note is appended only to the running, idle and no-ores states; the other
        // states keep their message unchanged.
        if (c.hasFlag(TileOreCrusher.FLAG_UNSUPPORTED)
            && (key.equals("running") || key.equals("idle") || key.equals("no_ores"))) {
            statusFull += " " + StatCollector.func_74838_a("finemachinery.crusher.status.unsupported_short");
        }
        return color;
    }

    /**
     * Converts ticks to seconds at 20 per tick-second and clamps negatives to zero, so progress
     * past the duration shows 0 instead of a negative time.
     */
    private static String seconds(int ticks) {
        return Numbers.decimal(Math.max(0, ticks) / 20.0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The super call runs first, so the tooltip drawn at the end comes after the rest of the
        // screen.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        int x = mouseX - field_147003_i;
        int y = mouseY - field_147009_r;
        List<String> lines = new ArrayList<>();
        // A single slot lookup decides the branch; the bar, status and board areas are tested only
        // when no slot is under the cursor.
        Slot slot = slotAt(x, y);

        if (slot instanceof OreCrusherContainer.MarkSlot) {
            markTooltip(((OreCrusherContainer.MarkSlot) slot).mark(), lines);
        } else if (slot != null && slot.field_75222_d < OreCrusherContainer.MARK_START && !slot.func_75216_d()) {
            String key = slot.field_75222_d == TileOreCrusher.SLOT_TIP ? "tip_slot" : "upgrade_slot";
            lines.add(StatCollector.func_74838_a("finemachinery.crusher.gui." + key));
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("finemachinery.crusher.gui." + key + ".info"));
        } else if (slot == null && in(x, y, BAR_X, BAR_Y, BAR_W, BAR_H)) {
            energyTooltip(lines);
        } else if (slot == null && in(x, y, STATUS_X - 3, STATUS_Y - 2, STATUS_W + 6, 12)) {
            if (statusTrimmed) lines.add(statusFull);
            processTooltip(lines);
        } else if (slot == null && in(x, y, BOARD_X, BOARD_Y, BOARD_W, BOARD_H)) {
            processTooltip(lines);
        }
        // Nothing is drawn when no branch added a line.
        if (!lines.isEmpty()) func_146283_a(lines, mouseX, mouseY);
    }

    /**
     * Returns the first slot whose 18-pixel box, the 16-pixel slot plus one pixel on each side,
     * contains the point. The point is in the same coordinates as the slot positions.
     */
    private Slot slotAt(int x, int y) {
        for (Object o : field_147002_h.field_75151_b) {
            Slot s = (Slot) o;
            if (x >= s.field_75223_e - 1 && x < s.field_75223_e + 17
                && y >= s.field_75221_f - 1 && y < s.field_75221_f + 17) {
                return s;
            }
        }
        return null;
    }

    /**
     * Half-open test: the left and top edges are inside the rectangle, the right and bottom edges
     * are outside.
     */
    private static boolean in(int x, int y, int rx, int ry, int rw, int rh) {
        return x >= rx && y >= ry && x < rx + rw && y < ry + rh;
    }

    /**
     * Only an empty mark gets a tooltip; a filled mark adds no lines here.
     */
    private void markTooltip(int mark, List<String> lines) {
        ItemStack stack = tile.getMark(mark);
        if (stack == null) {
            lines.add(StatCollector.func_74838_a("finemachinery.crusher.gui.mark"));
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("finemachinery.crusher.gui.mark.info"));
        }
    }

    private void energyTooltip(List<String> lines) {
        OreCrusherContainer c = container;
        lines.add(StatCollector.func_74838_a("finemachinery.gui.energy"));
        // With no capacity, the tooltip stops after the energy-off line.
        if (c.getEnergyCapacity() <= 0) {
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("finemachinery.crusher.gui.energy_off"));
            return;
        }
        lines.add(EnumChatFormatting.GRAY + Numbers.number(c.getEnergy()) + " / " + Numbers.number(c.getEnergyCapacity()) + " RF");
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
            "finemachinery.gui.energy_usage", Numbers.number(c.getEnergyCost()) + " RF/t"));
        // Lists the accepted inputs, with the RF conversion rate shown next to EU; the line is
        // skipped when neither flag is set.
        List<String> inputs = new ArrayList<>();
        if (c.hasFlag(TileOreCrusher.FLAG_ACCEPTS_RF)) inputs.add("RF");
        if (c.hasFlag(TileOreCrusher.FLAG_ACCEPTS_EU))
            inputs.add("EU (1 EU = " + Numbers.decimal(c.getRfPerEu()) + " RF)");
        if (!inputs.isEmpty()) lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
            "finemachinery.gui.energy_input", String.join(", ", inputs)));
    }

    private void processTooltip(List<String> lines) {
        OreCrusherContainer c = container;
        lines.add(StatCollector.func_74838_a("finemachinery.crusher.gui.process"));
        // The time and ore lines appear only while a process has a positive duration; the
        // last-mined count is always shown.
        if (c.getDuration() > 0) {
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finemachinery.crusher.gui.process.time", seconds(c.getProgress()), seconds(c.getDuration())));
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finemachinery.crusher.gui.process.ores", Numbers.number(c.getProcessOres())));
        } else {
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("finemachinery.crusher.gui.process.none"));
        }
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
            "finemachinery.crusher.gui.process.last", Numbers.number(c.getMinedLast())));
    }
}
