// Stand-in for Avaritia's extreme crafting manager: holds the 9x9 recipes and finds the one a grid matches.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ExtremeCraftingManager {
    private static final ExtremeCraftingManager INSTANCE = new ExtremeCraftingManager();
    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    public static ExtremeCraftingManager getInstance() {
        return INSTANCE;
    }

    /** The live list: recipes added here take part in matching. */
    public List<IRecipe> getRecipeList() {
        return recipes;
    }

    public ExtremeShapedOreRecipe addExtremeShapedOreRecipe(ItemStack result, Object... recipe) {
        ExtremeShapedOreRecipe r = new ExtremeShapedOreRecipe(result, recipe);
        recipes.add(r);
        return r;
    }

    /** The first matching recipe's result, or null. */
    public ItemStack findMatchingRecipe(InventoryCrafting grid, World world) {
        for (IRecipe recipe : recipes) {
            if (recipe.func_77569_a(grid, world)) {
                return recipe.func_77572_b(grid);
            }
        }
        return null;
    }
}
