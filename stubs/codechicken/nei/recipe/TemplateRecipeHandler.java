// Stand-in for NEI's recipe handler base: fills arecipes for an item looked up as a result or an ingredient.
package codechicken.nei.recipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import codechicken.nei.PositionedStack;

import net.minecraft.item.ItemStack;

public abstract class TemplateRecipeHandler implements IRecipeHandler {
    /** One shown recipe: where its stacks sit in the handler's area. */
    public abstract class CachedRecipe {
        public abstract PositionedStack getResult();

        public List<PositionedStack> getIngredients() {
            return Collections.emptyList();
        }
    }

    public final ArrayList<CachedRecipe> arecipes = new ArrayList<CachedRecipe>();

    public abstract String getGuiTexture();

    public String getOverlayIdentifier() {
        return null;
    }

    /** Host: a fresh handler of this kind holding the recipes that make the given output ("item", stack). */
    public IRecipeHandler getRecipeHandler(String outputId, Object... results) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadCraftingRecipes(outputId, results);
        return handler;
    }

    /** Host: a fresh handler of this kind holding the recipes that use the given ingredient ("item", stack). */
    public IRecipeHandler getUsageHandler(String inputId, Object... ingredients) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadUsageRecipes(inputId, ingredients);
        return handler;
    }

    private TemplateRecipeHandler newInstance() {
        try {
            return getClass().newInstance();
        } catch (Exception error) {
            throw new IllegalStateException("Cannot make a " + getClass().getName(), error);
        }
    }

    public void loadCraftingRecipes(String outputId, Object... results) {
        if (outputId.equals("item")) {
            loadCraftingRecipes((ItemStack) results[0]);
        }
    }

    public void loadCraftingRecipes(ItemStack result) {
    }

    public void loadUsageRecipes(String inputId, Object... ingredients) {
        if (inputId.equals("item")) {
            loadUsageRecipes((ItemStack) ingredients[0]);
        }
    }

    public void loadUsageRecipes(ItemStack ingredient) {
    }

    /** Draws over a shown recipe (text, bars); nothing is drawn here. */
    public void drawExtras(int recipe) {
    }

    @Override
    public int numRecipes() {
        return arecipes.size();
    }

    @Override
    public PositionedStack getResultStack(int recipe) {
        return arecipes.get(recipe).getResult();
    }

    @Override
    public List<PositionedStack> getIngredientStacks(int recipe) {
        return arecipes.get(recipe).getIngredients();
    }
}
