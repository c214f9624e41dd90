// Stand-in for the ME network's item stack: an item type with a long count (implemented by AEItemStack).
package appeng.api.storage.data;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public interface IAEItemStack {
    IAEItemStack copy();

    boolean isSameType(IAEItemStack other);

    boolean isSameType(ItemStack other);

    long getStackSize();

    IAEItemStack setStackSize(long size);

    void incStackSize(long amount);

    void decStackSize(long amount);

    /** A plain stack of this type; its size is the count clamped to int. */
    ItemStack getItemStack();

    Item getItem();

    int getItemDamage();
}
