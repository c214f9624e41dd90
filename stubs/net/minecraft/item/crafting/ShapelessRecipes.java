// Stand-in for Minecraft's shapeless recipe: every listed stack once, in any slots, nothing else.
package net.minecraft.item.crafting;

import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class ShapelessRecipes implements IRecipe {
    public final List<ItemStack> field_77579_b;
    /**
     * The list is read only once, to build this matcher, and all matching and output go through
     * it, unlike Minecraft's class, which matches against field_77579_b on each call.
     */
    private final ShapelessOreRecipe matcher;

    public ShapelessRecipes(ItemStack output, List<ItemStack> items) {
        field_77579_b = items;
        matcher = new ShapelessOreRecipe(output, items.toArray());
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        return matcher.func_77569_a(grid, world);
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return matcher.func_77572_b(grid);
    }

    @Override
    public ItemStack func_77571_b() {
        return matcher.func_77571_b();
    }
}
