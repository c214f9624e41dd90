package su.telmenia.finemachinery.inventory;

import su.telmenia.finemachinery.recipe.RecipeSwitches;

/**
 * Container that exposes the recipe switches of its machine.
 */
public interface RecipeSwitchContainer {

    /**
     * QedContainer returns its assembler tile here.
     */
    RecipeSwitches switches();
}
