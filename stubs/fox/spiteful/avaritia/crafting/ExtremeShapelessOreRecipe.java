// Stand-in for Avaritia's shapeless extreme recipe: the ingredients anywhere in the 9x9 grid.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ExtremeShapelessOreRecipe implements IRecipe {
    private final ItemStack output;
    private final List<Object> input = new ArrayList<Object>();

    /** Ingredients: Item/Block/ItemStack/ore name, one per grid slot. */
    public ExtremeShapelessOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        for (Object in : recipe) {
            input.add(ExtremeRecipeInput.of(in));
        }
    }

    public boolean func_77569_a(InventoryCrafting inv, World world) {
        List<Object> required = new ArrayList<Object>(input);
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack slot = inv.func_70301_a(i);
            if (slot == null) {
                continue;
            }
            boolean found = false;
            for (int r = 0; r < required.size(); r++) {
                if (ExtremeRecipeInput.matches(required.get(r), slot)) {
                    required.remove(r);
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return required.isEmpty();
    }

    public ItemStack func_77572_b(InventoryCrafting inv) {
        return output.func_77946_l();
    }

    public int func_77570_a() {
        return input.size();
    }

    public ItemStack func_77571_b() {
        return output;
    }

    /** The inputs (ItemStack or ore list). */
    public List<Object> getInput() {
        return input;
    }
}
