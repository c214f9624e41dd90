// Stand-in for MineTweaker's ingredient union (the script's a | b): the items of both sides.
package minetweaker.api.item;

import java.util.ArrayList;
import java.util.List;

public final class IngredientOr implements IIngredient {
    private final IIngredient left;
    private final IIngredient right;

    public IngredientOr(IIngredient left, IIngredient right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public List<IItemStack> getItems() {
        List<IItemStack> items = new ArrayList<IItemStack>(left.getItems());
        items.addAll(right.getItems());
        return items;
    }

    @Override
    public String toString() {
        return left + " | " + right;
    }
}
