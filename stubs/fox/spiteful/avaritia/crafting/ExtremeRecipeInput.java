// Stand-in for Avaritia's extreme recipe ingredients: turns recipe arguments into matchable inputs.
package fox.spiteful.avaritia.crafting;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

final class ExtremeRecipeInput {
    private ExtremeRecipeInput() {
    }

    /** ItemStack copy, Item (damage 0), Block (any damage) or the live ore list of an ore name. */
    static Object of(Object in) {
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
        throw new IllegalArgumentException("Unknown extreme recipe ingredient: " + in);
    }

    static boolean matches(Object input, ItemStack slot) {
        if (input == null || slot == null) {
            return input == null && slot == null;
        }
        if (input instanceof ItemStack) {
            return OreDictionary.itemMatches((ItemStack) input, slot, false);
        }
        for (Object alt : (List<?>) input) {
            if (OreDictionary.itemMatches((ItemStack) alt, slot, false)) {
                return true;
            }
        }
        return false;
    }

    /** Side of the square crafting grid. */
    static int side(int size) {
        return (int) Math.round(Math.sqrt(size));
    }
}
