// Stand-in for the ME network's item stack: a one-item type plus a long count; equal by item, damage and NBT.
package appeng.api.storage.data;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Unlike AE2's stacks, these carry no craftable flag or requestable count, so copies and merges
 * only move the item count.
 */
public final class AEItemStack implements IAEItemStack {
    private final ItemStack type;
    private long size;

    private AEItemStack(final ItemStack type, final long size) {
        this.type = type;
        this.size = size;
    }

    /** Null for null. */
    public static AEItemStack of(final ItemStack stack) {
        if (stack == null) {
            return null;
        }
        final ItemStack type = stack.func_77946_l();
        type.field_77994_a = 1;
        return new AEItemStack(type, stack.field_77994_a);
    }

    @Override
    public IAEItemStack copy() {
        return new AEItemStack(type, size);
    }

    @Override
    public boolean isSameType(final IAEItemStack other) {
        return other instanceof AEItemStack && isSameType(((AEItemStack) other).type);
    }

    @Override
    public boolean isSameType(final ItemStack other) {
        return other != null && type.func_77969_a(other) && ItemStack.func_77970_a(type, other);
    }

    @Override
    public long getStackSize() {
        return size;
    }

    @Override
    public IAEItemStack setStackSize(final long size) {
        this.size = size;
        return this;
    }

    @Override
    public void incStackSize(final long amount) {
        size += amount;
    }

    @Override
    public void decStackSize(final long amount) {
        size -= amount;
    }

    @Override
    public ItemStack getItemStack() {
        final ItemStack stack = type.func_77946_l();
        stack.field_77994_a = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, size));
        return stack;
    }

    @Override
    public Item getItem() {
        return type.func_77973_b();
    }

    @Override
    public int getItemDamage() {
        return type.func_77960_j();
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof IAEItemStack && isSameType((IAEItemStack) obj);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getItem()) * 31 + getItemDamage();
    }
}
