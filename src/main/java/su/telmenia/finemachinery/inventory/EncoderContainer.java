/*
 * Lays out the encoder screen: a 9×9 grid of ghost slots, a blank slot, an encoded slot, a ghost
 * preview slot and the 36 player slots. Ghost slots never hold real items; clicking one records or
 * clears a ghost in the tile, and drags, double-click gathering and shift-clicks skip them. The
 * click, button and shift-click handlers push the acting player as context first and pop it before
 * returning. Buttons 0, 1 and 2 encode, clear the grid and load a pattern, on the server only.
 */
package su.telmenia.finemachinery.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.pattern.AvaritiaCompat;
import su.telmenia.finemachinery.tile.EncoderTile;

public final class EncoderContainer extends Container {

    public final EncoderTile tile;
    public Object requestState;

    public EncoderContainer(InventoryPlayer inventory, EncoderTile tile) {
        this.tile = tile;
        // Server side: refresh the preview with the opening player's inventory pushed.
        if (tile.func_145831_w() != null && !tile.func_145831_w().field_72995_K) {
            AvaritiaCompat.pushInv(inventory);
            tile.refreshPreview();
            AvaritiaCompat.pop();
        }

        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                // The 81 ghosts are added first, so container index and tile index y * 9 + x
                // match, which lets the click handler pass its slot number straight to setGhost.
                func_75146_a(new GhostSlot(tile, y * 9 + x, 8 + 18 * x, 18 + 18 * y));
            }
        }

        func_75146_a(new Slot(tile, EncoderTile.BLANK, 188, 36) {
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(EncoderTile.BLANK, stack);
            }
        });
        func_75146_a(new Slot(tile, EncoderTile.ENCODED, 188, 90) {
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(EncoderTile.ENCODED, stack);
            }
        });
        // The handlers compare container indices with BLANK, ENCODED and PREVIEW, so these tile
        // indices must equal their positions here: 81, 82 and 83.
        func_75146_a(new GhostSlot(tile, EncoderTile.PREVIEW, 188, 144));

        playerSlots(inventory, 8, 204);
    }

    private void playerSlots(InventoryPlayer inventory, int left, int top) {
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                // Main inventory 9-35 becomes container slots 84-110 and hotbar 0-8 becomes
                // 111-119; the hotbar row sits 58 pixels down, a 4-pixel gap after three 18-pixel
                // rows.
                func_75146_a(new Slot(inventory, 9 + y * 9 + x, left + x * 18, top + y * 18));
            }
        }
        for (int x = 0; x < 9; x++) {
            func_75146_a(new Slot(inventory, x, left + x * 18, top + 58));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        // The player stays pushed while the tile handlers run; every path pops before returning.
        AvaritiaCompat.push(player);
        if (!func_75145_c(player) || player.field_70170_p.field_72995_K) {
            AvaritiaCompat.pop();
            return false;
        }
        if (id == 0) {
            boolean result = tile.encode();
            AvaritiaCompat.pop();
            return result;
        }
        if (id == 1) {
            tile.clearGhosts();
            AvaritiaCompat.pop();
            return true;
        }
        if (id == 2) {
            tile.loadPattern();
            AvaritiaCompat.pop();
            return true;
        }
        AvaritiaCompat.pop();
        return false;
    }

    @Override
    public ItemStack func_75144_a(int slot, int button, int mode, EntityPlayer player) {
        AvaritiaCompat.push(player);
        if (!func_75145_c(player)) {
            AvaritiaCompat.pop();
            return null;
        }
        // In a normal click (mode 0), the left button sets the ghost from the stack on the cursor
        // and the right button clears it; this method leaves the cursor stack alone, and other
        // modes do nothing.
        if (slot >= 0 && slot < 81) {
            if (mode == 0 && (button == 0 || button == 1)) {
                tile.setGhost(slot, button == 1 ? null : player.field_71071_by.func_70445_o());
            }
            AvaritiaCompat.pop();
            return null;
        }
        if (slot == EncoderTile.PREVIEW) {
            AvaritiaCompat.pop();
            return null;
        }
        ItemStack result = super.func_75144_a(slot, button, mode, player);
        AvaritiaCompat.pop();
        return result;
    }

    @Override
    public boolean func_94531_b(Slot slot) {
        // Keeps drag-spreading of a held stack out of ghost slots.
        return !(slot instanceof GhostSlot);
    }

    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        // Keeps double-click collecting from gathering out of ghost slots.
        return !(slot instanceof GhostSlot);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        AvaritiaCompat.push(player);
        // Ghost, preview and out-of-range indices move nothing, and this check runs before any
        // slot lookup.
        if (index < 81 || index == EncoderTile.PREVIEW || index >= field_75151_b.size()) {
            AvaritiaCompat.pop();
            return null;
        }
        Slot slot = (Slot) field_75151_b.get(index);
        if (!slot.func_75216_d()) {
            AvaritiaCompat.pop();
            return null;
        }
        ItemStack original = slot.func_75211_c().func_77946_l();
        // Blank and encoded (81 and 82) empty into the player range from the hotbar end; a player
        // stack goes to the blank slot if the tile accepts it there, else to the encoded slot, and
        // any other item stays put, with no moves between inventory and hotbar.
        if (index < 84) {
            if (!func_75135_a(slot.func_75211_c(), 84, 120, true)) {
                AvaritiaCompat.pop();
                return null;
            }
        } else if (tile.func_94041_b(EncoderTile.BLANK, slot.func_75211_c())) {
            if (!func_75135_a(slot.func_75211_c(), EncoderTile.BLANK, EncoderTile.BLANK + 1, false)) {
                AvaritiaCompat.pop();
                return null;
            }
        } else if (tile.func_94041_b(EncoderTile.ENCODED, slot.func_75211_c())) {
            if (!func_75135_a(slot.func_75211_c(), EncoderTile.ENCODED, EncoderTile.ENCODED + 1,
                    false)) {
                AvaritiaCompat.pop();
                return null;
            }
        } else {
            AvaritiaCompat.pop();
            return null;
        }
        if (slot.func_75211_c().field_77994_a <= 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
        AvaritiaCompat.pop();
        return original;
    }

    /**
     * No stack can be placed in or taken from it, so its contents change only through setGhost.
     */
    static final class GhostSlot extends Slot {
        GhostSlot(IInventory tile, int index, int x, int y) {
            super(tile, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return false;
        }

        @Override
        public boolean func_82869_a(EntityPlayer player) {
            return false;
        }
    }
}
