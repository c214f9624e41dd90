/*
 * Keeps a fixed array of ItemStack slots behind the IInventory calls, and writes it to and reads
 * it from NBT under the key Inventory. Subclasses adjust behaviour through two hooks: isRealSlot
 * decides which slots takeDrops returns, and persistSlot decides which slots are saved and loaded.
 * Successful changes through func_70298_a and func_70299_a call func_70296_d.
 */
package su.telmenia.finemachinery.tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

public abstract class InventoryTile extends TileEntity implements IInventory {
    protected final ItemStack[] stacks;

    protected InventoryTile(final int slots) {
        stacks = new ItemStack[slots];
    }

    @Override
    public int func_70302_i_() {
        return stacks.length;
    }

    @Override
    public ItemStack func_70301_a(final int slot) {
        // Out-of-range indices read as empty instead of throwing.
        return slot >= 0 && slot < stacks.length ? stacks[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(final int slot, final int amount) {
        final ItemStack stack = func_70301_a(slot);
        // An empty slot or a non-positive amount returns null and leaves the slot untouched.
        if (stack == null || amount <= 0) {
            return null;
        }
        // The split is capped at the stack's own field_77994_a. For example, a slot holding 5 with
        // a request for 10 yields all 5, and the next check then empties the slot.
        final ItemStack result = stack.func_77979_a(Math.min(amount, stack.field_77994_a));
        if (stack.field_77994_a <= 0) {
            stacks[slot] = null;
        }
        func_70296_d();
        return result;
    }

    @Override
    public ItemStack func_70304_b(final int slot) {
        // Always returns null and leaves the slot as it is.
        return null;
    }

    @Override
    public void func_70299_a(final int slot, final ItemStack stack) {
        // Out-of-range slots are silently ignored, and func_70296_d is not called for them.
        if (slot >= 0 && slot < stacks.length) {
            // The passed object itself is stored and then clamped in place, so the caller's stack
            // changes too. For example, 100 with a func_77976_d of 16 becomes 16.
            stacks[slot] = stack;
            if (stack != null) {
                stack.field_77994_a = Math.min(stack.field_77994_a,
                        Math.min(func_70297_j_(), stack.func_77976_d()));
            }
            func_70296_d();
        }
    }

    @Override
    public String func_145825_b() {
        return "container.finemachinery";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(final EntityPlayer player) {
        // Use is allowed only while func_145837_r is false, the tile is still the one at its own
        // position in field_145850_b, and the player's func_70092_e to the block centre is at most
        // 64.0.
        return !func_145837_r()
                && field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D,
                        field_145849_e + 0.5D) <= 64.0D;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    protected boolean isRealSlot(final int slot) {
        return true;
    }

    protected boolean persistSlot(final int slot) {
        return true;
    }

    public List<ItemStack> takeDrops() {
        final List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] != null && isRealSlot(i)) {
                drops.add(stacks[i]);
            }
            // Every slot is cleared, including slots that are not real, so their contents are
            // removed without being returned.
            stacks[i] = null;
        }
        return drops;
    }

    @Override
    public void func_145841_b(final NBTTagCompound tag) {
        super.func_145841_b(tag);
        final NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] != null && persistSlot(i)) {
                final NBTTagCompound entry = new NBTTagCompound();
                // Each entry records its index under Slot, so sparse arrays come back in the right
                // places.
                entry.func_74768_a("Slot", i);
                stacks[i].func_77955_b(entry);
                list.func_74742_a(entry);
            }
        }
        tag.func_74782_a("Inventory", list);
    }

    @Override
    public void func_145839_a(final NBTTagCompound tag) {
        super.func_145839_a(tag);
        // Clearing first means slots missing from the tag end up empty instead of keeping their
        // old contents.
        Arrays.fill(stacks, null);
        // Type 10 selects compound entries.
        final NBTTagList list = tag.func_150295_c("Inventory", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            final NBTTagCompound entry = list.func_150305_b(i);
            final int slot = entry.func_74762_e("Slot");
            if (slot >= 0 && slot < stacks.length && persistSlot(slot)) {
                final ItemStack stack = ItemStack.func_77949_a(entry);
                // An entry is skipped, and its slot stays empty, if its stack is unreadable or its
                // field_77994_a falls outside 1 to min(64, func_77976_d).
                if (stack != null && stack.field_77994_a > 0 && stack.field_77994_a <= Math.min(64, stack.func_77976_d())) {
                    stacks[slot] = stack.func_77946_l();
                }
            }
        }
    }
}
