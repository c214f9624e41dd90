// Stand-in for the ME API's storage helper: makes item stacks and item lists.
package appeng.api.storage;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

import net.minecraft.item.ItemStack;

public interface IStorageHelper {
    /** Null for null. */
    IAEItemStack createItemStack(ItemStack stack);

    IItemList<IAEItemStack> createItemList();
}
