// Stand-in for MineTweaker's script ore dictionary entry (<ore:name>).
package minetweaker.api.oredict;

import minetweaker.api.item.IIngredient;

public interface IOreDictEntry extends IIngredient {
    String getName();
}
