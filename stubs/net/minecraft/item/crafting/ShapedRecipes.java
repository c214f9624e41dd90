// Stand-in for Minecraft's shaped recipe: a layout of stacks matched anywhere in a square grid, mirrored or not.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.ShapedOreRecipe;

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
        return ShapedOreRecipe.matches(grid, field_77574_d, field_77576_b, field_77577_c, true);
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        // Plain output copy; Minecraft can also carry a grid stack's tag over when the recipe is
        // flagged to.
        return output.func_77946_l();
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
