// Stand-in for MineTweaker's script item stack.
package minetweaker.api.item;

public interface IItemStack extends IIngredient {
}
