/*
 * Takes over the screen from a machine GUI to show the machine's recipes as a paged 9 by 8 grid of
 * output items, reading the disabled set from RecipeSwitches and everything else from a
 * RecipeMenu. Clicks, all-on, all-off and paste never change the set locally: each sends a
 * MessageInfuserRecipes to the server, and the grid shows the result only through
 * getDisabledRecipes on later frames. The constructor records slot positions before func_73866_w_
 * moves the slots off-screen, and back() restores them before reopening the parent, with the
 * returning flag keeping that swap from running the superclass func_146281_b. Copy and paste carry
 * the disabled set through the clipboard as an InfuserSettingsCode tied to the machine's
 * settingsMark.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.MessageInfuserRecipes;
import su.telmenia.finemachinery.recipe.InfuserSettingsCode;
import su.telmenia.finemachinery.recipe.RecipeSwitches;

/**
 * Recipe enable/disable menu showing every recipe of a machine as its output item.
 * Disabled recipes are greyed out. Click a recipe to toggle it.
 * <p>
 * The menu is machine-agnostic: everything machine-specific (recipe list, output stack,
 * keys, tooltip, widget colours) comes from a {@link RecipeMenu}.
 *
 * @param <R> the machine's recipe type
 */
public final class GuiRecipeMenu<R> extends GuiContainer {
    // Grid of recipe cells, bounded by the right edge; the left part hosts the title
    // and the header buttons.
    private static final int COLUMNS = 9, ROWS = 8;
    /**
     * 72 recipes per page; pages(), recipeAt and both draw loops index with page * PER_PAGE.
     */
    private static final int PER_PAGE = COLUMNS * ROWS;
    private static final int CELL = 18;
    private static final int GRID_X = 7, GRID_Y = 17;
    /**
     * RIGHT_EDGE right-aligns the count text and the next button; FOOTER_Y is the footer button
     * row, below the grid's last row ending at 17 + 8 * 18 = 161.
     */
    private static final int RIGHT_EDGE = 169, FOOTER_Y = 169;

    private static final int TITLE_X = 25, BUTTON = 14;
    // Centre of the page number, between the previous and next buttons.
    private static final int PAGE_X = 142;

    /**
     * How long a status message replaces the title, in the units of Minecraft.func_71386_F that
     * setStatus and the foreground draw compare.
     */
    private static final int STATUS_TIME = 2500;

    private static final int COLOR_TEXT = 0x404040, COLOR_GOOD = 0x2E7D32, COLOR_BAD = 0xB23B3B;

    private static final int BACK = 0, PREVIOUS = 1, NEXT = 2, ALL_ON = 3, ALL_OFF = 4, COPY = 5,
            PASTE = 6;

    /** The GUI this menu replaced, returned to when you go back. */
    private final GuiContainer parent;
    /**
     * Source of the disabled set, the settings mark and hasRecipe; this class only reads it.
     */
    private final RecipeSwitches machine;
    private final RecipeMenu<R> menu;
    /** Each of the container's slots: x and the resting y. */
    private final int[][] slotPlaces;

    private MEIconButton previous, next, allOn, allOff, paste;
    private int page;
    private boolean returning;
    private String status;
    private int statusColor;
    /**
     * The status string is never cleared; it simply stops replacing the title once this time has
     * passed.
     */
    private long statusUntil;
    /** Whether the paste button was under the cursor on the previous frame. */
    private boolean pasteHovered;
    /** The clipboard decoded when the cursor moved onto the paste button, null if it holds no settings. */
    private Set<String> clipboard;

    /**
     * Slot positions are captured here, before func_73866_w_ hides the slots, so repeating the
     * hiding never overwrites the record with -10000.
     */
    GuiRecipeMenu(GuiContainer parent, Container container, RecipeSwitches machine, RecipeMenu<R> menu) {
        super(container);
        this.parent = parent;
        this.machine = machine;
        this.menu = menu;
        this.field_146999_f = 176;
        this.field_147000_g = 194;

        // Remember where every slot sits so going back can put it there again.
        slotPlaces = new int[container.field_75151_b.size()][];
        for (int i = 0; i < slotPlaces.length; i++) {
            Slot slot = (Slot) container.field_75151_b.get(i);
            slotPlaces[i] = new int[]{slot.field_75223_e, slot.field_75221_f};
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Move the machine's slots off-screen while this menu covers them.
        for (Object slot : field_147002_h.field_75151_b) {
            ((Slot) slot).field_75221_f = -10000;
        }

        int left = field_147003_i, footer = field_147009_r + FOOTER_Y;
        // Back sits on its own in the title row.
        field_146292_n.add(new MEIconButton(BACK, left + GRID_X, field_147009_r + 4, BUTTON, 12,
                MEIconButton.Icon.BACK));

        int x = left + GRID_X;
        allOn = button(ALL_ON, x, footer, MEIconButton.Icon.ALL_ON);
        allOff = button(ALL_OFF, x + BUTTON + 2, footer, MEIconButton.Icon.ALL_OFF);
        // Copy sits at GRID_X + 38, leaving an 8 px gap after all-off (which ends at GRID_X + 30),
        // and paste at GRID_X + 54 just after it.
        button(COPY, x + 2 * BUTTON + 10, footer, MEIconButton.Icon.COPY);
        paste = button(PASTE, x + 3 * BUTTON + 12, footer, MEIconButton.Icon.PASTE);

        // Previous spans 115 to 129 and next starts at 155, so PAGE_X 142 is the midpoint of the
        // gap, (129 + 155) / 2.
        previous = button(PREVIOUS, left + RIGHT_EDGE - BUTTON * 2 - 26, footer, MEIconButton.Icon.PREVIOUS);
        next = button(NEXT, left + RIGHT_EDGE - BUTTON, footer, MEIconButton.Icon.NEXT);
    }

    private MEIconButton button(int id, int x, int y, MEIconButton.Icon icon) {
        MEIconButton button = new MEIconButton(id, x, y, BUTTON, BUTTON, icon);
        field_146292_n.add(button);
        return button;
    }

    private List<R> recipes() {
        return menu.recipes();
    }

    private boolean isOff(R recipe) {
        // The disabled set is re-read on every call, so a change to it shows on the next frame
        // without any refresh here.
        return machine.getDisabledRecipes().contains(menu.key(recipe));
    }

    private static int pages(List<?> recipes) {
        // Ceiling division with a floor of one page: 0 recipes give 1 page, 72 give 1, 73 give 2.
        return Math.max(1, (recipes.size() + PER_PAGE - 1) / PER_PAGE);
    }

    private void showPage(int wanted) {
        // Clamping makes previous on page 0 or scrolling past the end a no-op, and pulls the page
        // back in range if the list shrinks.
        page = Math.max(0, Math.min(wanted, pages(recipes()) - 1));
    }

    private void back() {
        // Put the machine's slots back where they belong before returning to the parent screen.
        returning = true;
        // Only y is restored because func_73866_w_ changed only y; this happens before the screen
        // change so the parent gets its slots back in place.
        for (int i = 0; i < slotPlaces.length; i++) {
            Slot slot = (Slot) field_147002_h.field_75151_b.get(i);
            slot.field_75221_f = slotPlaces[i][1];
        }
        field_146297_k.func_147108_a(parent);
    }

    @Override
    public void func_146281_b() {
        // Going back only swaps the screen, so the container is not closed then.
        if (!returning) {
            super.func_146281_b();
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Previous and Next fall to the default branch, which steps one page in their direction
        // before showPage clamps.
        switch (button.field_146127_k) {
            case BACK: back(); break;
            case ALL_ON: send(MessageInfuserRecipes.ALL_ON, ""); break;
            case ALL_OFF: send(MessageInfuserRecipes.ALL_OFF, ""); break;
            case COPY: copy(); break;
            case PASTE: paste(); break;
            default: showPage(page + (button.field_146127_k == NEXT ? 1 : -1));
        }
    }

    private void send(int action, String text) {
        // Each message carries the container's field_75152_c, the action constant and a text
        // argument, empty for all-on and all-off.
        EncoderNetwork.channel.sendToServer(
                new MessageInfuserRecipes(field_147002_h.field_75152_c, action, text));
    }

    private void copy() {
        String code = InfuserSettingsCode.encode(machine.settingsMark(), machine.getDisabledRecipes());
        // An over-long code is not copied at all; only the error status shows.
        if (code.length() > InfuserSettingsCode.MAX_LENGTH) {
            setStatus("finemachinery.recipes.too_long", COLOR_BAD);
        } else {
            func_146275_d(code);
            setStatus("finemachinery.recipes.copied", COLOR_GOOD);
        }
    }

    private void paste() {
        String code = func_146277_j();
        // Decoding here is only a check; the trimmed raw text is what goes to the server, and the
        // pasted status shows as soon as it is sent.
        if (InfuserSettingsCode.decode(machine.settingsMark(), code) == null) {
            setStatus("finemachinery.recipes.no_settings", COLOR_BAD);
        } else {
            send(MessageInfuserRecipes.PASTE, code.trim());
            setStatus("finemachinery.recipes.pasted", COLOR_GOOD);
        }
    }

    private void setStatus(String key, int color) {
        status = I18n.func_135052_a(key);
        statusColor = color;
        // E.g. a status set at time t shows until t + 2500.
        statusUntil = Minecraft.func_71386_F() + STATUS_TIME;
    }

    @Override
    protected void func_73869_a(char c, int keyCode) {
        // Escape goes back to the parent instead of reaching the superclass, so the slots are
        // restored and the returning flag spares the container.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            back();
        } else {
            super.func_73869_a(c, keyCode);
        }
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            // Wheel up (positive delta) moves to the previous page and down to the next, one page
            // per event whatever the delta size.
            showPage(page + (wheel > 0 ? -1 : 1));
        }
    }

    private R recipeAt(int mouseX, int mouseY) {
        // Returns null outside the 162 by 144 grid or past the last recipe; e.g. on page 1, x 30
        // and y 40 give row 2, column 1, index 72 + 18 + 1 = 91.
        int x = mouseX - field_147003_i - GRID_X;
        int y = mouseY - field_147009_r - GRID_Y;
        if (x < 0 || y < 0 || x >= COLUMNS * CELL || y >= ROWS * CELL) {
            return null;
        }
        int index = page * PER_PAGE + (y / CELL) * COLUMNS + (x / CELL);
        List<R> recipes = recipes();
        return index < recipes.size() ? recipes.get(index) : null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        // Only the left button (0) on a recipe toggles; other buttons and clicks off the grid fall
        // through to the superclass.
        R recipe = button == 0 ? recipeAt(mouseX, mouseY) : null;
        if (recipe != null) {
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(
                    new ResourceLocation("gui.button.press"), 1.0f));
            // The toggle is sent by key, and the cell changes only once getDisabledRecipes
            // reflects it.
            send(MessageInfuserRecipes.TOGGLE, menu.key(recipe));
        } else {
            super.func_73864_a(mouseX, mouseY, button);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1f, 1f, 1f, 1f);
        field_146297_k.func_110434_K().func_110577_a(menu.background());
        int left = field_147003_i, top = field_147009_r;
        func_73729_b(left, top, 0, 0, field_146999_f, field_147000_g);
        // Cover the panel with the machine's colour before drawing the cells.
        func_73734_a(left + 4, top + 4, left + 172, top + 190, menu.panelColor());

        List<R> recipes = recipes();
        int first = page * PER_PAGE;
        for (int i = first; i < Math.min(first + PER_PAGE, recipes.size()); i++) {
            int x = left + GRID_X + ((i - first) % COLUMNS) * CELL;
            int y = top + GRID_Y + ((i - first) / COLUMNS) * CELL;
            boolean off = isOff(recipes.get(i));
            // Three stacked fills make a bevel: a white 18 px square, a dark 17 px square at the
            // same corner, then the state colour inset by one, leaving dark top-left and white
            // bottom-right edges.
            func_73734_a(x, y, x + CELL, y + CELL, 0xFFFFFFFF);
            func_73734_a(x, y, x + CELL - 1, y + CELL - 1, 0xFF373737);
            func_73734_a(x + 1, y + 1, x + CELL - 1, y + CELL - 1, menu.cellColor(off));
        }
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        List<R> recipes = recipes();
        // Enabled recipes are counted for the header count and the button flags below.
        int on = 0;
        for (R recipe : recipes) {
            if (!isOff(recipe)) {
                on++;
            }
        }

        // The header row holds the title, or the status text when one was just set.
        boolean showStatus = status != null && Minecraft.func_71386_F() < statusUntil;
        field_146289_q.func_78276_b(showStatus ? status : I18n.func_135052_a("finemachinery.recipes.title"),
                TITLE_X, 6, showStatus ? statusColor : COLOR_TEXT);
        // The count, e.g. 5/12, is right-aligned to RIGHT_EDGE and hidden while a status shows or
        // the list is empty.
        if (!showStatus && !recipes.isEmpty()) {
            String count = on + "/" + recipes.size();
            field_146289_q.func_78276_b(count, RIGHT_EDGE - field_146289_q.func_78256_a(count), 6, COLOR_TEXT);
        }

        int first = page * PER_PAGE;
        for (int i = first; i < Math.min(first + PER_PAGE, recipes.size()); i++) {
            drawRecipe(recipes.get(i), GRID_X + 1 + ((i - first) % COLUMNS) * CELL,
                    GRID_Y + 1 + ((i - first) / COLUMNS) * CELL);
        }

        if (recipes.isEmpty()) {
            String empty = I18n.func_135052_a("finemachinery.recipes.empty");
            field_146289_q.func_78276_b(empty, field_146999_f / 2 - field_146289_q.func_78256_a(empty) / 2,
                    83, COLOR_TEXT);
        }

        // All-on is flagged only while some recipe is off and all-off only while some is on; page
        // buttons get field_146125_m only with more than one page and field_146124_l by position,
        // e.g. page 0 of 2 flags next but not previous.
        allOn.field_146124_l = on < recipes.size();
        allOff.field_146124_l = on > 0;
        int pages = pages(recipes);
        previous.field_146125_m = pages > 1;
        next.field_146125_m = pages > 1;
        previous.field_146124_l = page > 0;
        next.field_146124_l = page < pages - 1;
        if (pages > 1) {
            String pageText = (page + 1) + "/" + pages;
            field_146289_q.func_78276_b(pageText, PAGE_X - field_146289_q.func_78256_a(pageText) / 2,
                    172, COLOR_TEXT);
        }
    }

    private void drawRecipe(R recipe, int x, int y) {
        // Item lighting and GL_RESCALE_NORMAL are on only around the two item draws and are undone
        // before the overlay and text.
        RenderHelper.func_74520_c();
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), menu.output(recipe), x, y);
        field_146296_j.func_77021_b(field_146289_q, field_146297_k.func_110434_K(), menu.output(recipe), x, y);
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.func_74518_a();

        if (isOff(recipe)) {
            // Depth testing is off so the translucent grey (alpha 0xC0) covers the item just drawn
            // instead of hiding behind it.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            func_73733_a(x, y, x + 16, y + 16, 0xC06E6E6E, 0xC06E6E6E);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // A recipe tooltip wins and returns early, skipping the paste hover update that frame; the
        // grid and footer never overlap, so no paste hover is missed.
        R recipe = recipeAt(mouseX, mouseY);
        if (recipe != null) {
            drawHoveringText(tooltip(recipe), mouseX, mouseY, field_146289_q);
            return;
        }
        // Decode once per hover of the paste button; rebuild would hit the clipboard every frame.
        boolean overPaste = paste.func_146115_a();
        if (overPaste && !pasteHovered) {
            clipboard = InfuserSettingsCode.decode(machine.settingsMark(), func_146277_j());
        }
        pasteHovered = overPaste;

        for (Object button : field_146292_n) {
            // The cast relies on every button in field_146292_n being an MEIconButton, as are all
            // that func_73866_w_ adds.
            MEIconButton icon = (MEIconButton) button;
            if (icon.field_146125_m && icon.func_146115_a()) {
                drawHoveringText(button == paste ? pasteTooltip()
                                : Collections.singletonList(icon.tooltip()),
                        mouseX, mouseY, field_146289_q);
            }
        }
    }

    private List<String> pasteTooltip() {
        List<String> lines = new ArrayList<>();
        lines.add(paste.tooltip());
        if (clipboard == null) {
            lines.add(EnumChatFormatting.RED + I18n.func_135052_a("finemachinery.recipes.no_settings"));
        } else {
            int found = 0;
            // Counts only keys this machine knows; e.g. a code naming 5 recipes of which 3 exist
            // here reports 3.
            for (String key : clipboard) {
                if (machine.hasRecipe(key)) {
                    found++;
                }
            }
            lines.add(EnumChatFormatting.GRAY
                    + I18n.func_135052_a("finemachinery.recipes.clipboard", found));
        }
        return lines;
    }

    private List<String> tooltip(R recipe) {
        List<String> lines = new ArrayList<>();
        ItemStack output = menu.output(recipe);
        // Stack size is appended only above one, e.g. a stack of 4 reads as its name then x 4.
        lines.add(output.field_77994_a > 1 ? output.func_82833_r() + " x " + output.field_77994_a
                : output.func_82833_r());
        // The machine's RecipeMenu adds its own lines between the name and the on/off line.
        menu.describe(recipe, lines);
        lines.add(isOff(recipe)
                ? EnumChatFormatting.RED + I18n.func_135052_a("finemachinery.recipes.off")
                : EnumChatFormatting.GREEN + I18n.func_135052_a("finemachinery.recipes.on"));
        return lines;
    }
}
