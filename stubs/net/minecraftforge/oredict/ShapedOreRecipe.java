// Stand-in for Forge's shaped recipe whose cells may be ore dictionary names (matched against the ore's list).
package net.minecraftforge.oredict;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapedOreRecipe implements IRecipe {
    private final ItemStack output;
    private final Object[] input;
    private final int width;
    private final int height;
    private boolean mirrored = true;

    /**
     * An optional Boolean (mirrored), the row strings (or a String[]), then character/ingredient pairs where
     * an ingredient is an ItemStack, an Item (damage 0), a Block (any damage) or an ore name.
     */
    public ShapedOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        int i = 0;
        if (recipe[i] instanceof Boolean) {
            mirrored = (Boolean) recipe[i++];
        }
        String[] rows;
        if (recipe[i] instanceof String[]) {
            rows = (String[]) recipe[i++];
        } else {
            int first = i;
            while (i < recipe.length && recipe[i] instanceof String) {
                i++;
            }
            rows = new String[i - first];
            System.arraycopy(recipe, first, rows, 0, rows.length);
        }
        Map<Character, Object> keys = new HashMap<Character, Object>();
        for (; i < recipe.length; i += 2) {
            keys.put((Character) recipe[i], ingredient(recipe[i + 1]));
        }
        int w = 0;
        for (String row : rows) {
            w = Math.max(w, row.length());
        }
        width = w;
        height = rows.length;
        input = new Object[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                input[x + y * width] = keys.get(rows[y].charAt(x));
            }
        }
    }

    /** ItemStack copy, Item (damage 0), Block (any damage) or the live ore list of an ore name. */
    public static Object ingredient(Object in) {
        if (in instanceof ItemStack) {
            return ((ItemStack) in).func_77946_l();
        }
        if (in instanceof Item) {
            return new ItemStack((Item) in);
        }
        if (in instanceof Block) {
            return new ItemStack((Block) in, 1, OreDictionary.WILDCARD_VALUE);
        }
        if (in instanceof String) {
            return OreDictionary.getOres((String) in);
        }
        throw new IllegalArgumentException("Invalid recipe ingredient " + in);
    }

    public static boolean fits(Object want, ItemStack have) {
        if (want == null || have == null) {
            return want == null && have == null;
        }
        if (want instanceof ItemStack) {
            return OreDictionary.itemMatches((ItemStack) want, have, false);
        }
        for (Object option : (List<?>) want) {
            if (OreDictionary.itemMatches((ItemStack) option, have, false)) {
                return true;
            }
        }
        return false;
    }

    /** Cells row by row, width per row: ItemStack, the ore's List of stacks, or null. */
    public Object[] getInput() {
        return input;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        return matches(grid, input, width, height, mirrored);
    }

    /** Whether the layout (cells row by row, width per row) stands anywhere in the square grid, nothing else. */
    public static boolean matches(InventoryCrafting grid, Object[] input, int width, int height, boolean mirrored) {
        int side = (int) Math.round(Math.sqrt(grid.func_70302_i_()));
        for (int x0 = 0; x0 <= side - width; x0++) {
            for (int y0 = 0; y0 <= side - height; y0++) {
                if (matchesAt(grid, input, width, height, side, x0, y0, false)
                        || (mirrored && matchesAt(grid, input, width, height, side, x0, y0, true))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesAt(InventoryCrafting grid, Object[] input, int width, int height, int side, int x0,
                                     int y0, boolean mirror) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int rx = x - x0;
                int ry = y - y0;
                Object want = null;
                if (rx >= 0 && ry >= 0 && rx < width && ry < height) {
                    want = input[(mirror ? width - 1 - rx : rx) + ry * width];
                }
                if (!fits(want, grid.func_70301_a(x + y * side))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return output.func_77946_l();
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
