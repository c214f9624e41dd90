/*
 * Rebuilds a server catalog on the client from pages that may arrive in any order. A page with a
 * newer revision resets the arrays to its total size, and pages of the same revision and state
 * then fill their slices. The catalog counts as complete once every index has been written at
 * least once.
 */
package su.telmenia.finemachinery.client.gui;

import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.network.CatalogPage;

/** Клиентская модель каталога, дополняемая страницами по сети. */
public final class CatalogModel {

    public int revision = -1;

    public int state;

    private ItemStack[] items = new ItemStack[0];

    private long[] amounts = new long[0];

    private boolean[] received = new boolean[0];

    private int receivedCount;

    /** @return принята ли страница (чужое окно, устаревшая ревизия или бракованная страница — нет). */
    public boolean accept(int window, CatalogPage page) {
        // Validation happens before any state changes, e.g. total 10, offset 8 with 3 items gives
        // 11 > 10, so the page is rejected; the total is capped at 4096.
        if (page.window != window || page.revision < revision || page.total < 0
                || page.total > 4096 || page.offset < 0
                || page.items == null || page.amounts == null || page.items.length != page.amounts.length
                || page.offset + page.items.length > page.total) {
            return false;
        }
        // One null item or negative amount rejects the whole page, so the model never keeps a
        // partial page.
        for (int i = 0; i < page.items.length; i++) {
            if (page.items[i] == null || page.amounts[i] < 0) {
                return false;
            }
        }
        // The initial revision of -1 lets the first valid page with revision 0 or more reset the
        // arrays.
        if (page.revision > revision) {
            revision = page.revision;
            state = page.state;
            items = new ItemStack[page.total];
            amounts = new long[page.total];
            received = new boolean[page.total];
            receivedCount = 0;
        }
        // Applies to a page with the same revision: a different total or state means it does not
        // belong to this catalog. Right after a reset the check always passes.
        if (page.total != items.length || page.state != state) {
            return false;
        }
        for (int i = 0; i < page.items.length; i++) {
            int target = page.offset + i;
            items[target] = page.items[i].func_77946_l();
            amounts[target] = page.amounts[i];
            // A repeated page overwrites its values but is counted once, so receivedCount never
            // exceeds the array size.
            if (!received[target]) {
                received[target] = true;
                receivedCount++;
            }
        }
        return true;
    }

    public boolean complete() {
        // The revision check keeps the empty starting model from counting as complete, since 0
        // equals 0; a valid revision with total 0 is complete at once.
        return revision >= 0 && receivedCount == items.length;
    }

    public int size() {
        return items.length;
    }

    public ItemStack item(int index) {
        return index >= 0 && index < items.length ? items[index] : null;
    }

    public long amount(int index) {
        // Unlike item, this has no bounds check, so the index must be within 0..size()-1.
        return amounts[index];
    }
}
