// Stand-in for Minecraft's shaped recipe: a layout of stacks matched anywhere in a square grid, mirrored or not.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapedRecipes implements IRecipe {
    public final int field_77576_b;
    public final int field_77577_c;
    public final ItemStack[] field_77574_d;
    private final ItemStack output;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
        field_77576_b = width;
        field_77577_c = height;
        field_77574_d = items;
        this.output = output;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        int side = (int) Math.round(Math.sqrt(grid.func_70302_i_()));
        for (int x0 = 0; x0 <= side - field_77576_b; x0++) {
            for (int y0 = 0; y0 <= side - field_77577_c; y0++) {
                if (matchesAt(grid, side, x0, y0, false) || matchesAt(grid, side, x0, y0, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting grid, int side, int x0, int y0, boolean mirrored) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int rx = x - x0;
                int ry = y - y0;
                ItemStack want = null;
                if (rx >= 0 && ry >= 0 && rx < field_77576_b && ry < field_77577_c) {
                    want = field_77574_d[(mirrored ? field_77576_b - 1 - rx : rx) + ry * field_77576_b];
                }
                ItemStack have = grid.func_70301_a(x + y * side);
                if (want == null ? have != null
                        : have == null || want.func_77973_b() != have.func_77973_b()
                        || (want.func_77960_j() != 32767 && want.func_77960_j() != have.func_77960_j())) {
                    return false;
                }
            }
        }
        return true;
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
