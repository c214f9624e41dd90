// Stand-in for NEI's recipe handler: the recipes it shows and the stacks of each.
package codechicken.nei.recipe;

import java.util.List;

import codechicken.nei.PositionedStack;

public interface IRecipeHandler {
    String getRecipeName();

    int numRecipes();

    PositionedStack getResultStack(int recipe);

    List<PositionedStack> getIngredientStacks(int recipe);
}
