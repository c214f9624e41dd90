/*
 * Exposes a nine-slot pattern inventory to an AE2 network as a crafting provider, and passes
 * provideCrafting, isBusy and pushPattern on to FineMachinery.proxy with this tile as the
 * argument. A change to slots 0 to 8, or any network change, sets patternsDirty, so code that
 * reads the flag through the proxy can tell the offered patterns may be stale.
 */
package su.telmenia.finemachinery.tile;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.FineMachinery;

public final class AssemblerTile extends NetworkInventoryTile implements ICraftingProvider {
    /**
     * Slots below this index hold patterns, and the pattern checks in func_70299_a, func_70298_a
     * and func_94041_b all compare against it.
     */
    public static final int PATTERNS = 9;
    public static final int FIRST_OUTPUT = 9;

    /**
     * Starts true, so the first read after construction treats the patterns as unseen. This class
     * only ever sets it to true.
     */
    public boolean patternsDirty = true;
    int ticks;

    public AssemblerTile() {
        // 91 slots: indices 0 to 8 hold patterns, and 82 more start at FIRST_OUTPUT, which is also
        // 9.
        super(91);
    }

    @Override
    public void provideCrafting(final ICraftingProviderHelper helper) {
        FineMachinery.proxy.assemblerProvide(this, helper);
    }

    @Override
    public boolean isBusy() {
        return FineMachinery.proxy.assemblerBusy(this);
    }

    @Override
    public boolean pushPattern(final ICraftingPatternDetails details,
                               final InventoryCrafting table) {
        return FineMachinery.proxy.assemblerPush(this, details, table);
    }

    @Override
    public void func_70299_a(final int slot, final ItemStack stack) {
        super.func_70299_a(slot, stack);
        if (slot < PATTERNS) {
            patternsDirty = true;
        }
    }

    @Override
    public ItemStack func_70298_a(final int slot, final int amount) {
        final ItemStack result = super.func_70298_a(slot, amount);
        if (slot < PATTERNS) {
            patternsDirty = true;
        }
        return result;
    }

    @Override
    public boolean func_94041_b(final int slot, final ItemStack stack) {
        // Only FineMachinery.encodedPattern is accepted, and only in slots 0 to 8. Every slot from
        // 9 up rejects every stack.
        return slot >= 0 && slot < PATTERNS && stack != null
                && stack.func_77973_b() == FineMachinery.encodedPattern;
    }

    @Override
    public double getIdlePowerUsage() {
        return 2.0D;
    }

    @Override
    protected void networkChanged() {
        patternsDirty = true;
    }

    @Override
    public ItemStack getMachineRepresentation() {
        return new ItemStack(FineMachinery.assembler);
    }
}
