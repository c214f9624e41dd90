// Stand-in for Avaritia's shaped extreme recipe: a pattern up to 9x9 placed anywhere in the 9x9 grid.
package fox.spiteful.avaritia.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class ExtremeShapedOreRecipe implements IRecipe {
    private final ItemStack output;
    private final Object[] input;
    private final int width;
    private final int height;

    /** Pattern rows (Strings, or one String[]), then pairs of Character and Item/Block/ItemStack/ore name. */
    public ExtremeShapedOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        int i = 0;
        String[] rows;
        if (recipe[0] instanceof String[]) {
            rows = (String[]) recipe[i++];
        } else {
            int n = 0;
            while (n < recipe.length && recipe[n] instanceof String) {
                n++;
            }
            rows = new String[n];
            for (; i < n; i++) {
                rows[i] = (String) recipe[i];
            }
        }
        Map<Character, Object> keys = new HashMap<Character, Object>();
        for (; i + 1 < recipe.length; i += 2) {
            keys.put((Character) recipe[i], ShapedOreRecipe.ingredient(recipe[i + 1]));
        }
        height = rows.length;
        int w = 0;
        for (String row : rows) {
            w = Math.max(w, row.length());
        }
        width = w;
        input = new Object[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                char c = rows[y].charAt(x);
                if (c != ' ') {
                    if (!keys.containsKey(c)) {
                        throw new IllegalArgumentException("Pattern symbol '" + c + "' has no ingredient");
                    }
                    input[y * width + x] = keys.get(c);
                }
            }
        }
    }

    public boolean func_77569_a(InventoryCrafting inv, World world) {
        int side = (int) Math.round(Math.sqrt(inv.func_70302_i_()));
        for (int dx = 0; dx <= side - width; dx++) {
            for (int dy = 0; dy <= side - height; dy++) {
                if (matchesAt(inv, side, dx, dy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting inv, int side, int dx, int dy) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int px = x - dx, py = y - dy;
                Object in = px >= 0 && py >= 0 && px < width && py < height ? input[py * width + px] : null;
                if (!ShapedOreRecipe.fits(in, inv.func_70301_a(y * side + x))) {
                    return false;
                }
            }
        }
        return true;
    }

    public ItemStack func_77572_b(InventoryCrafting inv) {
        return output.func_77946_l();
    }

    public ItemStack func_77571_b() {
        return output;
    }
}
