// Stand-in for Forge's shapeless recipe whose ingredients may be ore dictionary names: every ingredient
// once, in any slots, nothing else.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapelessOreRecipe implements IRecipe {
    private final ItemStack output;
    private final ArrayList<Object> input = new ArrayList<Object>();

    /** Each ingredient is an ItemStack, an Item (damage 0), a Block (any damage) or an ore name. */
    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        for (Object in : recipe) {
            input.add(ShapedOreRecipe.ingredient(in));
        }
    }

    /** Each entry an ItemStack or the ore's List of stacks. */
    public ArrayList<Object> getInput() {
        return input;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        List<Object> required = new ArrayList<Object>(input);
        for (int i = 0; i < grid.func_70302_i_(); i++) {
            ItemStack have = grid.func_70301_a(i);
            if (have == null) {
                continue;
            }
            boolean found = false;
            for (Iterator<Object> it = required.iterator(); it.hasNext() && !found; ) {
                if (ShapedOreRecipe.fits(it.next(), have)) {
                    it.remove();
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return required.isEmpty();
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
