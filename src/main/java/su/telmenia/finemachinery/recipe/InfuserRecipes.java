/*
 * Keeps the global infuser recipe list in a copy-on-write list, so lookups iterate a snapshot
 * while other threads add or remove recipes. Each mutator bumps a volatile generation counter that
 * callers can compare to detect a changed list. Lookups scan in insertion order, skip recipes
 * whose key is in the caller's disabled set, and return the first hit.
 */
package su.telmenia.finemachinery.recipe;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.item.ItemStack;

public final class InfuserRecipes {

    private static final List<InfuserRecipe> RECIPES = new CopyOnWriteArrayList<InfuserRecipe>();

    private static volatile int generation;

    private InfuserRecipes() {}

    public static List<InfuserRecipe> all() {

        // Returns the live list; changes made through it do not bump generation.
        return RECIPES;
    }

    public static void add(InfuserRecipe recipe) {

        RECIPES.add(recipe);
        generation++;
    }

    public static void remove(InfuserRecipe recipe) {

        RECIPES.remove(recipe);
        // generation rises even when the recipe was absent and nothing was removed.
        generation++;
    }

    public static void addAll(Collection<InfuserRecipe> recipes) {

        RECIPES.addAll(recipes);
        generation++;
    }

    public static void removeAll(Collection<InfuserRecipe> recipes) {

        RECIPES.removeAll(recipes);
        generation++;
    }

    public static int generation() {

        return generation;
    }

    /**
     * disabled must not be null; when several recipes match, the earliest added wins.
     */
    public static InfuserRecipe find(ItemStack ingredient, ItemStack catalyst, Set<String> disabled) {

        for (InfuserRecipe recipe : RECIPES) {
            if (!disabled.contains(recipe.key) && recipe.matches(ingredient, catalyst)) {
                return recipe;
            }
        }
        return null;
    }

    public static InfuserRecipe byKey(String key) {

        for (InfuserRecipe recipe : RECIPES) {
            // Duplicate keys resolve to the first added recipe; no match gives null.
            if (recipe.key.equals(key)) {
                return recipe;
            }
        }
        return null;
    }

    public static boolean isIngredient(ItemStack stack, Set<String> disabled) {

        for (InfuserRecipe recipe : RECIPES) {
            if (!disabled.contains(recipe.key) && recipe.input.matches(stack)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCatalyst(ItemStack stack, Set<String> disabled) {

        for (InfuserRecipe recipe : RECIPES) {
            if (!disabled.contains(recipe.key) && recipe.catalyst.matches(stack)) {
                return true;
            }
        }
        return false;
    }
}
