// Stand-in for an ME grid's crafting cache: the providers' patterns, and single jobs pushed to a free provider.
package appeng.api.networking.crafting;

import appeng.api.config.Actionable;
import appeng.api.networking.Grid;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;

public class CraftingCache implements ICraftingGrid {
    private final Grid grid;
    private final List<ICraftingMedium> mediums = new ArrayList<>();
    private final List<ICraftingPatternDetails> details = new ArrayList<>();
    private boolean refreshing;
    private boolean again;

    public CraftingCache(final Grid grid) {
        this.grid = grid;
    }

    /** Asks every crafting provider on the grid for its patterns again. */
    public void refresh() {
        if (refreshing) {
            again = true;
            return;
        }
        refreshing = true;
        try {
            do {
                again = false;
                mediums.clear();
                details.clear();
                final ICraftingProviderHelper helper = new ICraftingProviderHelper() {
                    @Override
                    public void addCraftingOption(final ICraftingMedium medium,
                                                  final ICraftingPatternDetails pattern) {
                        mediums.add(medium);
                        details.add(pattern);
                    }
                };
                for (final IGridNode node : grid.getNodes()) {
                    final IGridHost machine = node.getMachine();
                    if (machine instanceof ICraftingProvider) {
                        ((ICraftingProvider) machine).provideCrafting(helper);
                    }
                }
            } while (again);
        } finally {
            refreshing = false;
        }
    }

    @Override
    public List<ICraftingPatternDetails> getPatterns() {
        final List<ICraftingPatternDetails> list = new ArrayList<>();
        for (final ICraftingPatternDetails pattern : details) {
            if (!list.contains(pattern)) {
                list.add(pattern);
            }
        }
        return list;
    }

    /** The mediums offering the pattern, in the order they offered it. */
    public List<ICraftingMedium> getMediums(final ICraftingPatternDetails pattern) {
        final List<ICraftingMedium> list = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).equals(pattern)) {
                list.add(mediums.get(i));
            }
        }
        return list;
    }

    /**
     * Runs one job of the pattern: takes its inputs out of the grid's storage, lays them out in a 3x3
     * table (9x9 for more than 9 inputs) and pushes it to the first medium offering the pattern that is
     * not busy. Returns whether a medium took it; otherwise the inputs go back into storage.
     */
    public boolean runJob(final ICraftingPatternDetails pattern) {
        // AE2 has no such shortcut: a job there is planned first and then run by a crafting CPU,
        // which feeds the mediums over ticks; here one job is pushed at once, straight from
        // storage.
        final List<ICraftingMedium> free = new ArrayList<>();
        for (final ICraftingMedium medium : getMediums(pattern)) {
            if (!medium.isBusy()) {
                free.add(medium);
            }
        }
        if (free.isEmpty()) {
            return false;
        }
        final IMEMonitor<IAEItemStack> storage = grid.storage();
        final BaseActionSource source = new BaseActionSource();
        final IAEItemStack[] inputs = pattern.getInputs();
        final int side = inputs.length <= 9 ? 3 : 9;
        final InventoryCrafting table = new InventoryCrafting(new TableContainer(), side, side);
        final List<IAEItemStack> taken = new ArrayList<>();
        boolean complete = true;
        for (int i = 0; i < inputs.length && complete; i++) {
            if (inputs[i] == null || inputs[i].getStackSize() <= 0) {
                continue;
            }
            final IAEItemStack got = storage.extractItems(inputs[i].copy(), Actionable.MODULATE, source);
            if (got != null) {
                taken.add(got);
            }
            complete = got != null && got.getStackSize() >= inputs[i].getStackSize();
            if (complete) {
                table.func_70299_a(i, got.getItemStack());
            }
        }
        if (complete) {
            for (final ICraftingMedium medium : free) {
                if (!medium.isBusy() && medium.pushPattern(pattern, table)) {
                    return true;
                }
            }
        }
        for (final IAEItemStack stack : taken) {
            storage.injectItems(stack, Actionable.MODULATE, source);
        }
        return false;
    }

    private static final class TableContainer extends Container {
        @Override
        public boolean func_75145_c(final EntityPlayer player) {
            return false;
        }
    }
}
