/*
 * Holds one infuser recipe in final fields: the output, the input ingredient and its count, the
 * catalyst, the duration and the energy per tick, plus a key that recipe lookups and disable
 * switches use.
 */
package su.telmenia.finemachinery.recipe;

import net.minecraft.item.ItemStack;

public final class InfuserRecipe {

    public final String key;
    public final ItemStack output;
    public final InfuserIngredient input;
    public final int inputCount;
    public final InfuserIngredient catalyst;
    public final int duration;
    public final int energyPerTick;

    public InfuserRecipe(
            ItemStack output,
            InfuserIngredient input,
            int inputCount,
            InfuserIngredient catalyst,
            int duration,
            int energyPerTick
    ) {
        this.output = output.func_77946_l();
        this.input = input;
        this.inputCount = inputCount;
        this.catalyst = catalyst;
        this.duration = duration;
        this.energyPerTick = energyPerTick;
        // The output part comes from stackKey, which omits amount, so recipes that differ only in
        // output size share a key.
        this.key = InfuserIngredient.stackKey(output)
                + "|" + input.key() + "|" + catalyst.key();
    }

    public boolean matches(ItemStack in, ItemStack cat) {

        return input.matches(in) && catalyst.matches(cat);
    }

    public boolean mixes() {

        return !input.isEmpty()
                && !catalyst.isEmpty()
                && (input.isVariable() || catalyst.isVariable())
                && input.isSearchable()
                && catalyst.isSearchable()

                && !input.hasContainerItems()
                && !catalyst.hasContainerItems();
    }

    public long totalEnergy() {

        // Widened to long before multiplying: 100000 per tick over 50000 ticks gives 5000000000,
        // past the int range.
        return (long) energyPerTick * duration;
    }
}
