package su.telmenia.finemachinery.pattern;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

import su.telmenia.finemachinery.FineMachinery;

/**
 * An encoded extreme crafting pattern: the whole 9x9 grid and the output, stored literally.
 */
public final class PatternData {
    public static final int WIDTH = 9;
    public static final int HEIGHT = 9;
    public static final int SLOTS = WIDTH * HEIGHT;

    public final ItemStack[] grid;
    public final ItemStack output;

    private PatternData(ItemStack[] grid, ItemStack output) {
        this.grid = grid;
        this.output = output;
    }

    /**
     * Reads a pattern strictly: schema 1, an exact 9x9 grid with at least one ingredient, each cell a
     * single item in a distinct slot, and a valid output. Anything else yields null.
     */
    public static PatternData read(ItemStack stack) {
        if (stack == null || stack.func_77973_b() != FineMachinery.encodedPattern || !stack.func_77942_o()) {
            return null;
        }

        NBTTagCompound tag = stack.func_77978_p();
        if (tag.func_74762_e("Schema") != 1 || tag.func_74762_e("Width") != WIDTH || tag.func_74762_e("Height") != HEIGHT) {
            return null;
        }

        NBTTagList saved = tag.func_150295_c("Grid", 10);
        if (saved.func_74745_c() == 0 || saved.func_74745_c() > SLOTS) {
            return null;
        }

        ItemStack[] grid = new ItemStack[SLOTS];
        for (int i = 0; i < saved.func_74745_c(); i++) {
            NBTTagCompound cell = saved.func_150305_b(i);
            // Empty cells are omitted; a stored cell without its slot is malformed.
            if (!cell.func_150297_b("Slot", 3)) {
                return null;
            }

            int slot = cell.func_74762_e("Slot");
            if (slot < 0 || slot >= SLOTS || grid[slot] != null) {
                return null;
            }

            ItemStack ingredient = ItemStack.func_77949_a(cell);
            if (ingredient == null || ingredient.field_77994_a != 1) {
                return null;
            }

            grid[slot] = ingredient.func_77946_l();
        }

        ItemStack output = ItemStack.func_77949_a(tag.func_74775_l("Output"));
        return validOutput(output) ? new PatternData(grid, output.func_77946_l()) : null;
    }

    /** Whether the table still crafts exactly the stored output from the stored grid. */
    public boolean validIn(World world) {
        return ExtremeRecipes.sameResult(output, ExtremeRecipes.result(grid, world));
    }

    public static boolean validOutput(ItemStack stack) {
        return stack != null && stack.field_77994_a > 0 && stack.field_77994_a <= stack.func_77976_d();
    }
}
