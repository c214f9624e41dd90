// Stand-in for Minecraft's crafting recipe list: adding recipes and finding the one a grid matches.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager {
    private static final CraftingManager INSTANCE = new CraftingManager();

    /**
     * Starts empty; Minecraft's manager registers all vanilla recipes, then sorts them, when it is
     * built.
     */
    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    public static CraftingManager func_77594_a() {
        return INSTANCE;
    }

    public List<IRecipe> func_77592_b() {
        return recipes;
    }

    /**
     * Adds a shaped recipe: the row strings, then character/ingredient pairs. An Item stands for damage 0,
     * a Block for any damage.
     */
    public ShapedRecipes func_92103_a(ItemStack output, Object... spec) {
        List<String> rows = new ArrayList<String>();
        int i = 0;
        if (spec[0] instanceof String[]) {
            for (String row : (String[]) spec[i++]) {
                rows.add(row);
            }
        } else {
            while (spec[i] instanceof String) {
                rows.add((String) spec[i++]);
            }
        }
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (; i < spec.length; i += 2) {
            keys.put((Character) spec[i], stackOf(spec[i + 1]));
        }
        int width = 0;
        for (String row : rows) {
            width = Math.max(width, row.length());
        }
        ItemStack[] items = new ItemStack[width * rows.size()];
        for (int y = 0; y < rows.size(); y++) {
            String row = rows.get(y);
            for (int x = 0; x < row.length(); x++) {
                ItemStack key = keys.get(row.charAt(x));
                items[x + y * width] = key == null ? null : key.func_77946_l();
            }
        }
        ShapedRecipes recipe = new ShapedRecipes(width, rows.size(), items, output);
        recipes.add(recipe);
        return recipe;
    }

    private static ItemStack stackOf(Object ingredient) {
        if (ingredient instanceof ItemStack) {
            return ((ItemStack) ingredient).func_77946_l();
        }
        if (ingredient instanceof Item) {
            return new ItemStack((Item) ingredient);
        }
        if (ingredient instanceof Block) {
            return new ItemStack((Block) ingredient, 1, 32767);
        }
        throw new IllegalArgumentException("Invalid recipe ingredient " + ingredient);
    }

    /** The result of the first recipe the grid matches, or null. */
    public ItemStack func_82787_a(InventoryCrafting grid, World world) {
        // Minecraft first checks for two damaged copies of one repairable item and returns a
        // merged repair; here only the recipe list is scanned, in order.
        for (IRecipe recipe : recipes) {
            if (recipe.func_77569_a(grid, world)) {
                return recipe.func_77572_b(grid);
            }
        }
        return null;
    }
}
