package su.telmenia.finemachinery.pattern;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Resolution of an extreme crafting recipe, used both to validate patterns and to build crafted results. */
public final class ExtremeRecipes {
    private ExtremeRecipes() {
    }

    /** Fills a 9x9 crafting grid backed by a dummy container. */
    public static InventoryCrafting grid(ItemStack[] items) {
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, PatternData.WIDTH, PatternData.HEIGHT);

        for (int i = 0; i < PatternData.SLOTS; i++) {
            grid.func_70299_a(i, items[i] == null ? null : items[i].func_77946_l());
        }

        return grid;
    }

    /** The result Avaritia resolves for a grid, using the crafting player pushed for this thread, if any. */
    public static ItemStack result(ItemStack[] items, World world) {
        ItemStack result = AvaritiaCompat.findMatchingRecipe(ExtremeCraftingManager.getInstance(), grid(items), world);
        return result == null ? null : result.func_77946_l();
    }

    /** Same item, damage and NBT, ignoring stack size. */
    public static boolean same(ItemStack left, ItemStack right) {
        if (left == null || right == null) {
            return left == right;
        }
        return left.func_77973_b() == right.func_77973_b() && left.func_77960_j() == right.func_77960_j()
            && ItemStack.func_77970_a(left, right);
    }

    public static boolean sameResult(ItemStack left, ItemStack right) {
        return left != null && right != null && same(left, right) && left.field_77994_a == right.field_77994_a;
    }
}
