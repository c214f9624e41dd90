// Stand-in for MineTweaker's script ingredient: something that stands for one or more item stacks.
package minetweaker.api.item;

import java.util.List;

public interface IIngredient {
    List<IItemStack> getItems();

    /** The script's {@code a | b}. */
    default IIngredient or(IIngredient other) {
        return new IngredientOr(this, other);
    }
}
