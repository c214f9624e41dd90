// Stand-in for the ME network's item list: one entry per item type, kept in insertion order.
package appeng.api.storage.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemList implements IItemList<IAEItemStack> {
    private final Map<IAEItemStack, IAEItemStack> entries = new LinkedHashMap<>();

    @Override
    public void add(final IAEItemStack stack) {
        if (stack == null) {
            return;
        }
        final IAEItemStack entry = entries.get(stack);
        if (entry == null) {
            entries.put(stack.copy(), stack.copy());
        } else {
            entry.incStackSize(stack.getStackSize());
        }
    }

    @Override
    public IAEItemStack findPrecise(final IAEItemStack stack) {
        return stack == null ? null : entries.get(stack);
    }

    public void remove(final IAEItemStack stack) {
        entries.remove(stack);
    }

    public long total() {
        long total = 0;
        for (final IAEItemStack entry : entries.values()) {
            total += entry.getStackSize();
        }
        return total;
    }

    @Override
    public int size() {
        return entries.size();
    }

    /**
     * Yields every entry, zero-sized ones too; AE2's list skips entries with no count, craftable
     * flag or requestable amount.
     */
    @Override
    public Iterator<IAEItemStack> iterator() {
        return entries.values().iterator();
    }
}
