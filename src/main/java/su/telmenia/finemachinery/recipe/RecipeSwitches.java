/*
 * Per-recipe on/off state kept as a set of disabled keys, with a settingsMark string.
 */
package su.telmenia.finemachinery.recipe;

import java.util.Collection;
import java.util.Set;

public interface RecipeSwitches {

    Set<String> getDisabledRecipes();

    void toggleRecipe(String key);

    void setDisabledRecipes(Set<String> keys);

    boolean hasRecipe(String key);

    Collection<String> recipeKeys();

    String settingsMark();
}
