// Stand-in for Avaritia's neutronium compressor recipe: an output made from a count of one ingredient.
package fox.spiteful.avaritia.crafting;

import net.minecraft.item.ItemStack;

public class CompressorRecipe {
    private final ItemStack output;
    private final int cost;
    private final Object ingredient;

    /** ingredient: an ItemStack or an ore name. */
    public CompressorRecipe(ItemStack output, int cost, Object ingredient) {
        this.output = output;
        this.cost = cost;
        this.ingredient = ingredient;
    }

    public ItemStack getOutput() {
        return output.func_77946_l();
    }

    public int getCost() {
        return cost;
    }

    public Object getIngredient() {
        return ingredient;
    }
}
