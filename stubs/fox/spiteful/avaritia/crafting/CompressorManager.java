// Stand-in for Avaritia's neutronium compressor recipe list.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class CompressorManager {
    private static final List<CompressorRecipe> RECIPES = new ArrayList<CompressorRecipe>();

    /** The live list. */
    public static List<CompressorRecipe> getRecipes() {
        return RECIPES;
    }

    /**
     * Cost and ingredient are ignored here; Avaritia's recipe keeps both.
     */
    public static CompressorRecipe addRecipe(ItemStack output, int cost, Object ingredient) {
        CompressorRecipe recipe = new CompressorRecipe(output);
        RECIPES.add(recipe);
        return recipe;
    }
}
