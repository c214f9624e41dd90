/*
 * Holds an 81-slot grid of single items plus a blank-pattern slot, an encoded-pattern slot and a
 * preview slot, and hands encoding, loading, clearing and preview work to FineMachinery.proxy.
 * Grid edits through setGhost always refresh the preview. The preview is never written to NBT and
 * is rebuilt after each load. Only BLANK and ENCODED count as real slots: just these two can be
 * taken from through func_70298_a, dropped by takeDrops, or reached from a side.
 */
package su.telmenia.finemachinery.tile;

import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import su.telmenia.finemachinery.FineMachinery;

public final class EncoderTile extends NetworkInventoryTile implements ISidedInventory {
    /**
     * Layout: indices 0 to 80 are the 9 by 9 grid, 81 is BLANK, 82 is ENCODED and 83 is PREVIEW,
     * which gives the 84 slots passed to super.
     */
    public static final int BLANK = 9 * 9;
    public static final int ENCODED = 9 * 9 + 1;
    public static final int PREVIEW = 9 * 9 + 2;

    public EncoderTile() {
        super(9 * 9 + 3);
    }

    @Override
    public double getIdlePowerUsage() {
        return 1.0D;
    }

    @Override
    public ItemStack getMachineRepresentation() {
        return new ItemStack(FineMachinery.encoder);
    }

    public IMEMonitor<IAEItemStack> getItemMonitor() {
        // Returns null when node is missing or inactive, so callers must check the result before
        // using it.
        return isNetworkActive()
                ? ((IStorageGrid) node.getGrid().getCache(IStorageGrid.class)).getItemInventory()
                : null;
    }

    public ItemStack[] grid() {
        // Builds a new 81-entry array from func_77946_l of each grid slot, keeping empty slots
        // null. BLANK, ENCODED and PREVIEW are left out.
        final ItemStack[] grid = new ItemStack[9 * 9];
        for (int i = 0; i < grid.length; i++) {
            grid[i] = stacks[i] == null ? null : stacks[i].func_77946_l();
        }
        return grid;
    }

    public void setGhost(final int slot, final ItemStack stack) {
        // Indices outside the grid are ignored, and this includes BLANK, ENCODED and PREVIEW.
        if (slot < 0 || slot >= 9 * 9) {
            return;
        }
        stacks[slot] = stack == null ? null : stack.func_77946_l();
        if (stacks[slot] != null) {
            // The stored stack's field_77994_a is forced to 1, whatever it was on the stack passed
            // in.
            stacks[slot].field_77994_a = 1;
        }
        refreshPreview();
        func_70296_d();
    }

    public void refreshPreview() {
        FineMachinery.proxy.encoderRefresh(this);
    }

    public boolean encode() {
        return FineMachinery.proxy.encoderEncode(this);
    }

    public void loadPattern() {
        FineMachinery.proxy.encoderLoadPattern(this);
    }

    public void clearGhosts() {
        FineMachinery.proxy.encoderClear(this);
    }

    @Override
    public boolean func_94041_b(final int slot, final ItemStack stack) {
        return stack != null
                && ((slot == BLANK && stack.func_77973_b() == FineMachinery.blankPattern)
                || (slot == ENCODED && stack.func_77973_b() == FineMachinery.encodedPattern));
    }

    @Override
    public ItemStack func_70298_a(final int slot, final int amount) {
        // Grid and preview slots return null, so nothing can be pulled from them this way.
        return isRealSlot(slot) ? super.func_70298_a(slot, amount) : null;
    }

    @Override
    public int[] func_94128_d(final int side) {
        // Every side sees the same two slots.
        return new int[]{BLANK, ENCODED};
    }

    @Override
    public boolean func_102007_a(final int slot, final ItemStack stack, final int side) {
        return func_94041_b(slot, stack);
    }

    @Override
    public boolean func_102008_b(final int slot, final ItemStack stack, final int side) {
        // From a side, items can only be taken out of ENCODED. BLANK accepts insertion, but side
        // extraction never takes from it.
        return slot == ENCODED;
    }

    @Override
    protected boolean isRealSlot(final int slot) {
        return slot == BLANK || slot == ENCODED;
    }

    @Override
    protected boolean persistSlot(final int slot) {
        // PREVIEW is skipped both on save and on load.
        return slot != PREVIEW;
    }

    @Override
    public void func_145839_a(final NBTTagCompound tag) {
        super.func_145839_a(tag);
        // The superclass load leaves PREVIEW empty, so it is recomputed here.
        refreshPreview();
    }
}
