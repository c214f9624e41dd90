/*
 * Builds the assembler screen's slots and shift-click rules: one slot per pattern, each capped at
 * one item and accepting only what the tile approves for that index, an output slot that refuses
 * placed stacks, then the 27 main-inventory slots and the 9 hotbar slots. Opening the screen and
 * every shift-click both require that the tile is usable by the player and that the player may
 * configure it.
 */
package su.telmenia.finemachinery.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.tile.AssemblerTile;

public final class AssemblerContainer extends Container {

    public final AssemblerTile tile;

    public AssemblerContainer(InventoryPlayer inventory, AssemblerTile tile) {
        this.tile = tile;

        for (int index = 0; index < AssemblerTile.PATTERNS; index++) {
            final int slot = index;
            func_75146_a(new Slot(tile, index, 8 + index * 18, 24) {
                public boolean func_75214_a(ItemStack stack) {
                    return tile.func_94041_b(slot, stack);
                }

                public int func_75219_a() {
                    return 1;
                }
            });
        }
        func_75146_a(new Slot(tile, AssemblerTile.FIRST_OUTPUT, 80, 72) {
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory index col + row * 9 + 9 skips the hotbar's 0-8, so row 0, col 0 maps
                // to inventory slot 9.
                func_75146_a(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 116 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(inventory, col, 8 + col * 18, 174));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        if (!func_75145_c(player) || index < 0 || index >= field_75151_b.size()) {
            return null;
        }

        Slot slot = (Slot) field_75151_b.get(index);
        if (!slot.func_75216_d()) {
            return null;
        }

        ItemStack original = slot.func_75211_c().func_77946_l();
        // Machine slots empty into the player range with the hotbar end first. Player stacks go to
        // inputs 0-8 only, because the end index 9 is exclusive, and only what the tile accepts, one
        // item at a time, since the merge asks neither the slots' check nor their cap.
        if (index < 10) {
            // The fixed 10 and 46 assume the machine fills container slots 0-9 and the 36 player
            // slots fill 10-45.
            if (!func_75135_a(slot.func_75211_c(), 10, 46, true)) {
                return null;
            }
        } else {
            ItemStack one = slot.func_75211_c().func_77946_l();
            one.field_77994_a = 1;
            if (!tile.func_94041_b(0, one) || !func_75135_a(one, 0, AssemblerTile.PATTERNS, false)) {
                return null;
            }
            // The source shrinks only after the merge has placed the single copy, so a failed
            // merge leaves it whole.
            slot.func_75211_c().field_77994_a--;
        }

        if (slot.func_75211_c().field_77994_a <= 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
        // Returning the pre-move copy lets the base shift-click handling call again while the same
        // item stays in the slot, so player stacks move one item per call until the merge fails.
        return original;
    }
}
