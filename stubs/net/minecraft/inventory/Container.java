// Stand-in for Minecraft's container: slots, listeners that get every change, slot clicks and stack merging.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class Container {
    /** The slot contents last sent to the listeners, by slot number. */
    public List field_75153_a = new ArrayList();
    public List field_75151_b = new ArrayList();
    public int field_75152_c;
    public List field_75149_d = new ArrayList();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    /** Adds a listener; it gets the whole window at once, then the changes. */
    public void func_75132_a(ICrafting crafting) {
        if (field_75149_d.contains(crafting)) {
            throw new IllegalArgumentException("Listener already listening");
        }
        field_75149_d.add(crafting);
        crafting.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    /** The current stack of every slot, by slot number. */
    public List func_75138_a() {
        List stacks = new ArrayList();
        for (Object slot : field_75151_b) {
            stacks.add(((Slot) slot).func_75211_c());
        }
        return stacks;
    }

    /** Sends every slot whose stack differs from the last one sent to all listeners. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = ((Slot) field_75151_b.get(i)).func_75211_c();
            if (!ItemStack.func_77989_b((ItemStack) field_75153_a.get(i), now)) {
                ItemStack sent = now == null ? null : now.func_77946_l();
                field_75153_a.set(i, sent);
                for (Object crafting : field_75149_d) {
                    ((ICrafting) crafting).func_71111_a(this, i, sent);
                }
            }
        }
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    public void func_75141_a(int index, ItemStack stack) {
        func_75139_a(index).func_75215_d(stack);
    }

    public void func_75131_a(ItemStack[] stacks) {
        for (int i = 0; i < stacks.length; i++) {
            func_75139_a(i).func_75215_d(stacks[i]);
        }
    }

    public void func_75137_b(int id, int value) {
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public boolean func_75140_a(EntityPlayer player, int id) {
        return false;
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return null;
    }

    public boolean func_94531_b(Slot slot) {
        return true;
    }

    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return true;
    }

    /** A crafting grid of this container changed. */
    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    /** The cursor stack is dropped when the window closes. */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        if (inventory.func_70445_o() != null) {
            player.func_71019_a(inventory.func_70445_o(), false);
            inventory.func_70437_b(null);
        }
    }

    private static boolean sameKind(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }

    /**
     * A click on a slot. Mode 0: button 0 picks up, places, merges or swaps the whole cursor stack, button
     * 1 picks up half or places one. Mode 1: shift-click through func_82846_b, repeated while it moves a
     * stack of the same item. Slot -999 (outside the window) drops the cursor stack (button 1: one item).
     * Other modes do nothing. Returns a copy of the clicked slot's stack before the click.
     */
    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player) {
        if ((mode != 0 && mode != 1) || (button != 0 && button != 1)) {
            return null;
        }
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack cursor = inventory.func_70445_o();
        if (index == -999) {
            if (cursor != null) {
                if (button == 0) {
                    player.func_71019_a(cursor, true);
                    inventory.func_70437_b(null);
                } else {
                    player.func_71019_a(cursor.func_77979_a(1), true);
                    if (cursor.field_77994_a == 0) {
                        inventory.func_70437_b(null);
                    }
                }
            }
            return null;
        }
        if (index < 0 || index >= field_75151_b.size()) {
            return null;
        }
        Slot slot = func_75139_a(index);
        if (mode == 1) {
            if (!slot.func_82869_a(player)) {
                return null;
            }
            ItemStack moved = func_82846_b(player, index);
            if (moved == null) {
                return null;
            }
            Item item = moved.func_77973_b();
            ItemStack result = moved.func_77946_l();
            if (slot.func_75211_c() != null && slot.func_75211_c().func_77973_b() == item) {
                func_75144_a(index, button, 1, player);
            }
            return result;
        }
        ItemStack inSlot = slot.func_75211_c();
        ItemStack result = inSlot == null ? null : inSlot.func_77946_l();
        if (inSlot == null) {
            if (cursor != null && slot.func_75214_a(cursor)) {
                int amount = Math.min(button == 0 ? cursor.field_77994_a : 1, slot.func_75219_a());
                slot.func_75215_d(cursor.func_77979_a(amount));
                if (cursor.field_77994_a == 0) {
                    inventory.func_70437_b(null);
                }
            }
        } else if (slot.func_82869_a(player)) {
            if (cursor == null) {
                int amount = button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2;
                inventory.func_70437_b(slot.func_75209_a(amount));
                if (inSlot.field_77994_a == 0) {
                    slot.func_75215_d(null);
                }
                if (inventory.func_70445_o() != null) {
                    slot.func_82870_a(player, inventory.func_70445_o());
                }
            } else if (slot.func_75214_a(cursor)) {
                if (sameKind(inSlot, cursor)) {
                    int amount = button == 0 ? cursor.field_77994_a : 1;
                    amount = Math.min(amount, slot.func_75219_a() - inSlot.field_77994_a);
                    amount = Math.min(amount, cursor.func_77976_d() - inSlot.field_77994_a);
                    if (amount > 0) {
                        cursor.func_77979_a(amount);
                        if (cursor.field_77994_a == 0) {
                            inventory.func_70437_b(null);
                        }
                        inSlot.field_77994_a += amount;
                    }
                } else if (cursor.field_77994_a <= slot.func_75219_a()) {
                    slot.func_75215_d(cursor);
                    inventory.func_70437_b(inSlot);
                }
            } else if (sameKind(inSlot, cursor) && cursor.func_77976_d() > 1) {
                int amount = inSlot.field_77994_a;
                if (amount > 0 && amount + cursor.field_77994_a <= cursor.func_77976_d()) {
                    cursor.field_77994_a += amount;
                    slot.func_75209_a(amount);
                    if (slot.func_75211_c() != null && slot.func_75211_c().field_77994_a <= 0) {
                        slot.func_75215_d(null);
                    }
                    slot.func_82870_a(player, cursor);
                }
            }
        }
        slot.func_75218_e();
        return result;
    }

    /**
     * Moves the stack into the slots start (inclusive) to end (exclusive), backwards when reverse: first
     * onto equal stacks up to the item's stack size, then the rest into the first empty slot. As in the
     * game, neither the slots' func_75214_a nor their stack limit is asked. True when anything moved.
     */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int max = stack.func_77976_d();
        if (max > 1) {
            for (int i = reverse ? end - 1 : start; stack.field_77994_a > 0 && (reverse ? i >= start : i < end);
                    i += reverse ? -1 : 1) {
                Slot slot = func_75139_a(i);
                ItemStack there = slot.func_75211_c();
                if (there != null && sameKind(there, stack) && there.field_77994_a < max) {
                    int amount = Math.min(stack.field_77994_a, max - there.field_77994_a);
                    there.field_77994_a += amount;
                    stack.field_77994_a -= amount;
                    slot.func_75218_e();
                    moved = true;
                }
            }
        }
        if (stack.field_77994_a > 0) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = func_75139_a(i);
                if (slot.func_75211_c() == null) {
                    slot.func_75215_d(stack.func_77946_l());
                    slot.func_75218_e();
                    stack.field_77994_a = 0;
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** Comparator level 0-15 of an inventory: how full its slots are, and 1 as soon as any holds something. */
    public static int func_94526_b(IInventory inventory) {
        if (inventory == null) {
            return 0;
        }
        int filled = 0;
        float fullness = 0.0F;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack != null) {
                fullness += stack.field_77994_a
                        / (float) Math.min(inventory.func_70297_j_(), stack.func_77976_d());
                filled++;
            }
        }
        fullness /= inventory.func_70302_i_();
        return (int) Math.floor(fullness * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
