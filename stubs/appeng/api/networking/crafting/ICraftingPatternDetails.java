// Stand-in for an ME crafting pattern: what it takes, what it gives.
package appeng.api.networking.crafting;

import appeng.api.storage.data.IAEItemStack;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ICraftingPatternDetails {
    ItemStack getPattern();

    boolean isValidItemForSlot(int slot, ItemStack stack, World world);

    boolean isCraftable();

    IAEItemStack[] getInputs();

    IAEItemStack[] getCondensedInputs();

    IAEItemStack[] getCondensedOutputs();

    IAEItemStack[] getOutputs();

    boolean canSubstitute();

    ItemStack getOutput(InventoryCrafting table, World world);

    int getPriority();

    void setPriority(int priority);
}
