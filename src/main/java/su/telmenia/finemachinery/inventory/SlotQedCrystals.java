/*
 * Holds the assembler's crystals at the tile's crystal index. It accepts whatever the tile allows
 * there and refuses every take while the tile reports locked, which also stops shift-click out.
 */
package su.telmenia.finemachinery.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * Flux crystal slot; items cannot be taken out while the assembler is locked.
 */
final class SlotQedCrystals extends Slot {

    private final TileQedAssembler tile;

    SlotQedCrystals(TileQedAssembler tile, int x, int y) {
        super(tile, TileQedAssembler.SLOT_CRYSTALS, x, y);
        this.tile = tile;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return tile.func_94041_b(getSlotIndex(), stack);
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return !tile.isLocked();
    }
}
