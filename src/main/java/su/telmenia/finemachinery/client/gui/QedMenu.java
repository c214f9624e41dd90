/*
 * Feeds QED recipes into the recipe menu with its own background texture and green-grey colours.
 * It also turns each recipe's grid into tooltip lines that count every distinct ingredient.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;

final class QedMenu implements RecipeMenu<QedRecipe> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("finemachinery", "textures/gui/qed_menu.png");
    private static final int PANEL = 0xFFB2C4B9;
    private static final int CELL = 0xFF7D8981;
    private static final int CELL_OFF = 0xFF5F6A63;

    @Override
    public List<QedRecipe> recipes() {
        return QedRecipes.all();
    }

    @Override
    public String key(QedRecipe recipe) {
        return recipe.key;
    }

    @Override
    public ItemStack output(QedRecipe recipe) {
        return recipe.output;
    }

    @Override
    public ResourceLocation background() {
        return BACKGROUND;
    }

    @Override
    public int panelColor() {
        return PANEL;
    }

    @Override
    public int cellColor(boolean off) {
        return off ? CELL_OFF : CELL;
    }

    @Override
    public void describe(QedRecipe recipe, List<String> lines) {
        // Both maps are keyed by InfuserIngredient.stackKey. They are linked maps, so lines follow
        // the order in which each ingredient first appears in the grid. int[1] serves as a mutable
        // counter.
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (int i = 0; i < recipe.grid.length; i++) {
            ItemStack stack = recipe.grid[i];
            if (stack == null) continue;
            String id = InfuserIngredient.stackKey(stack);
            if (!counts.containsKey(id)) {
                counts.put(id, new int[1]);
                // The label comes from the first cell with this key. If that cell's variants entry
                // is above 1, the number of extra variants is appended; variants 3 gives "Name
                // (+2)".
                names.put(id, recipe.variants[i] > 1 ? stack.func_82833_r() + " (+" + (recipe.variants[i] - 1) + ")" : stack.func_82833_r());
            }
            counts.get(id)[0]++;
        }
        // Emits one grey line per distinct ingredient with its cell count; a key found in 4
        // non-null cells gets count 4.
        for (Map.Entry<String, String> entry : names.entrySet()) lines.add(EnumChatFormatting.GRAY + I18n.func_135052_a("finemachinery.qed.ingredient", counts.get(entry.getKey())[0], entry.getValue()));
    }
}
