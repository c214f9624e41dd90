/*
 * Registers the same four script methods under the mods.fineavarity.Infuser name. Each passes its
 * arguments unchanged to the matching InfuserTweaker method, so old scripts get the same
 * validation, logging and undo behaviour.
 */
package su.telmenia.finemachinery.compat;

import minetweaker.api.item.IIngredient;
import minetweaker.api.item.IItemStack;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

/**
 * The same script methods under the older {@code mods.fineavarity.Infuser} name; everything
 * forwards to {@link InfuserTweaker}.
 */
@ZenClass("mods.fineavarity.Infuser")
public final class InfuserTweakerOld {

    /**
     * No instances: only the static script methods are used.
     */
    private InfuserTweakerOld() {}

    @ZenMethod
    public static void add(IItemStack output, IIngredient input, int inputCount, IIngredient catalyst,
                           int durationTicks, int energyPerTick) {
        InfuserTweaker.add(output, input, inputCount, catalyst, durationTicks, energyPerTick);
    }

    @ZenMethod
    public static void remove(IItemStack output) {
        InfuserTweaker.remove(output);
    }

    @ZenMethod
    public static void removeAll() {
        InfuserTweaker.removeAll();
    }

    @ZenMethod
    public static void removeCompressor(IItemStack output) {
        InfuserTweaker.removeCompressor(output);
    }
}
