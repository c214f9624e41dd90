/*
 * Declares hasState, toItem returning an ItemStack, and restoreFrom taking one.
 */
package su.telmenia.finemachinery.tile;

import net.minecraft.item.ItemStack;

public interface KeepsContents {
    boolean hasState();

    ItemStack toItem();

    void restoreFrom(final ItemStack stack);
}
