/*
 * Adapts the Item Infuser's recipes to GuiRecipeMenu: the list comes from InfuserRecipes.all(),
 * each recipe's key and output are read from its fields, and the background is GuiInfuser's
 * texture.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.util.Numbers;

/** The Item Infuser's recipe menu: the shared {@link GuiRecipeMenu} over its recipes. */
final class InfuserMenu implements RecipeMenu<InfuserRecipe> {
    @Override
    public List<InfuserRecipe> recipes() {
        return InfuserRecipes.all();
    }

    @Override
    public String key(InfuserRecipe recipe) {
        return recipe.key;
    }

    @Override
    public ItemStack output(InfuserRecipe recipe) {
        return recipe.output;
    }

    @Override
    public void describe(InfuserRecipe recipe, List<String> lines) {
        // Three lines follow the name: input with its count, catalyst, then duration in seconds
        // and energy per tick; e.g. 100 ticks is passed as 5.0.
        lines.add(EnumChatFormatting.GRAY
                + I18n.func_135052_a("finemachinery.recipes.input", name(recipe.input),
                Numbers.number(recipe.inputCount)));
        lines.add(EnumChatFormatting.GRAY
                + I18n.func_135052_a("finemachinery.recipes.catalyst", name(recipe.catalyst)));
        lines.add(EnumChatFormatting.DARK_GRAY
                + I18n.func_135052_a("finemachinery.recipes.info", Numbers.decimal(recipe.duration / 20.0),
                Numbers.number(recipe.energyPerTick)));
    }

    @Override
    public ResourceLocation background() {
        return GuiInfuser.BACKGROUND;
    }

    @Override
    public int panelColor() {
        return 0xFFC6C6C6;
    }

    @Override
    public int cellColor(boolean off) {
        // Off cells use the darker grey so disabled recipes stand out.
        return off ? 0xFF6E6E6E : 0xFF8B8B8B;
    }

    // Names the first example and counts the rest, so the tooltip stays one line.
    private static String name(InfuserIngredient ingredient) {
        // E.g. an ingredient with no examples shows ?, and one with three shows the first name
        // followed by (+2).
        List<ItemStack> examples = ingredient.examples();
        if (examples.isEmpty()) {
            return "?";
        }
        String name = InfuserIngredient.exact(examples.get(0)).func_82833_r();
        return examples.size() > 1 ? name + " (+" + (examples.size() - 1) + ")" : name;
    }
}
