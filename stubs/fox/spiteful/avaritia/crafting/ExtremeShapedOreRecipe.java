// Stand-in for Avaritia's shaped extreme recipe: a pattern up to 9x9 placed anywhere in the 9x9 grid, not mirrored.
package fox.spiteful.avaritia.crafting;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class ExtremeShapedOreRecipe extends ShapedOreRecipe {
    /** Pattern rows (Strings, or one String[]), then pairs of Character and Item/Block/ItemStack/ore name. */
    public ExtremeShapedOreRecipe(ItemStack result, Object... recipe) {
        super(result, notMirrored(recipe));
    }

    private static Object[] notMirrored(Object[] recipe) {
        Object[] spec = new Object[recipe.length + 1];
        spec[0] = Boolean.FALSE;
        System.arraycopy(recipe, 0, spec, 1, recipe.length);
        return spec;
    }
}
