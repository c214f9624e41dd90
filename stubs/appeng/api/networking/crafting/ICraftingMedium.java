// Stand-in for something the ME network hands crafting jobs to.
package appeng.api.networking.crafting;

import net.minecraft.inventory.InventoryCrafting;

public interface ICraftingMedium {
    /** Takes the job (the inputs laid out in the table) or refuses it. */
    boolean pushPattern(ICraftingPatternDetails details, InventoryCrafting table);

    boolean isBusy();
}
