// Stand-in for an ME grid's storage: an item inventory that really stores, with optional limits; unpowered, idle.
package appeng.api.networking.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.Grid;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.AEItemStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.api.storage.data.ItemList;

import net.minecraft.item.ItemStack;

public class StorageCache implements IStorageGrid, IMEMonitor<IAEItemStack> {
    private final Grid grid;
    /**
     * Items live in this object; AE2's grid storage holds none itself and passes them on to the
     * cells and storage buses on the grid.
     */
    private final ItemList items = new ItemList();
    private long maxItems = Long.MAX_VALUE;
    private int maxKinds = Integer.MAX_VALUE;

    public StorageCache(final Grid grid) {
        this.grid = grid;
    }

    @Override
    public IMEMonitor<IAEItemStack> getItemInventory() {
        return this;
    }

    /**
     * The source is ignored, so no security permission is checked; AE2's network inventory tests
     * the source's INJECT and EXTRACT permissions.
     */
    @Override
    public IAEItemStack injectItems(final IAEItemStack input, final Actionable mode,
                                    final BaseActionSource source) {
        if (input == null || input.getStackSize() <= 0) {
            return null;
        }
        if (!grid.isPowered()) {
            return input.copy();
        }
        final IAEItemStack entry = items.findPrecise(input);
        if (entry == null && items.size() >= maxKinds) {
            return input.copy();
        }
        final long taken = Math.min(input.getStackSize(), Math.max(0, maxItems - items.total()));
        if (taken > 0 && mode == Actionable.MODULATE) {
            items.add(input.copy().setStackSize(taken));
        }
        return taken == input.getStackSize() ? null : input.copy().setStackSize(input.getStackSize() - taken);
    }

    @Override
    public IAEItemStack extractItems(final IAEItemStack request, final Actionable mode,
                                     final BaseActionSource source) {
        if (request == null || !grid.isPowered()) {
            return null;
        }
        final IAEItemStack entry = items.findPrecise(request);
        final long taken = entry == null ? 0 : Math.min(request.getStackSize(), entry.getStackSize());
        if (taken <= 0) {
            return null;
        }
        if (mode == Actionable.MODULATE) {
            entry.decStackSize(taken);
            if (entry.getStackSize() <= 0) {
                items.remove(entry);
            }
        }
        return request.copy().setStackSize(taken);
    }

    @Override
    public IItemList<IAEItemStack> getStorageList() {
        return getAvailableItems(new ItemList());
    }

    @Override
    public IItemList<IAEItemStack> getAvailableItems(final IItemList<IAEItemStack> out) {
        if (grid.isPowered()) {
            for (final IAEItemStack entry : items) {
                out.add(entry.copy());
            }
        }
        return out;
    }

    /** Limits the total number of items stored (Long.MAX_VALUE: no limit). */
    public void setItemLimit(final long maxItems) {
        this.maxItems = maxItems;
    }

    /** Limits the number of different kinds stored (Integer.MAX_VALUE: no limit). */
    public void setKindLimit(final int maxKinds) {
        this.maxKinds = maxKinds;
    }

    /** Count of the given stack's type stored, whatever the power. */
    public long count(final ItemStack type) {
        final IAEItemStack entry = items.findPrecise(AEItemStack.of(type));
        return entry == null ? 0 : entry.getStackSize();
    }

    /** Takes over another grid's content and limits when two grids merge; limits are added up. */
    public void mergeFrom(final StorageCache other) {
        for (final IAEItemStack entry : other.items) {
            items.add(entry);
        }
        maxItems = sum(maxItems, other.maxItems);
        maxKinds = (int) Math.min(Integer.MAX_VALUE, (long) maxKinds + other.maxKinds);
    }

    private static long sum(final long a, final long b) {
        return a > Long.MAX_VALUE - b ? Long.MAX_VALUE : a + b;
    }
}
