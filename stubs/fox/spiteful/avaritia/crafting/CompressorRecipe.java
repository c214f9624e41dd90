// Stand-in for Avaritia's neutronium compressor recipe: its output.
package fox.spiteful.avaritia.crafting;

import net.minecraft.item.ItemStack;

public class CompressorRecipe {
    private final ItemStack output;

    public CompressorRecipe(ItemStack output) {
        this.output = output;
    }

    public ItemStack getOutput() {
        return output.func_77946_l();
    }
}
