/*
 * Holds one parsed QED recipe: its key, its source recipe, its output, a nine-cell grid of example
 * stacks with per-cell variant counts, and whether any cell allows substitutes. The public
 * constructor sets no source recipe and no substitutes.
 */
package su.telmenia.finemachinery.recipe;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public final class QedRecipe {

    public final String key;

    public final IRecipe recipe;

    public final ItemStack output;

    public final ItemStack[] grid;

    public final int[] variants;

    public final boolean substitutes;

    public QedRecipe(
            String key,
            ItemStack output,
            ItemStack[] grid,
            int[] variants
    ) {
        this(key, null, output, grid, variants, false);
    }

    QedRecipe(
            String key,
            IRecipe recipe,
            ItemStack output,
            ItemStack[] grid,
            int[] variants,
            boolean substitutes
    ) {
        this.key = key;
        this.recipe = recipe;
        this.output = output;
        this.grid = grid;
        this.variants = variants;
        this.substitutes = substitutes;
    }
}
