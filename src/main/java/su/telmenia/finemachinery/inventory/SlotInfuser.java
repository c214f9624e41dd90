package su.telmenia.finemachinery.inventory;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.tile.TileInfuser;

/**
 * One of the infuser's three slots. The tile decides what goes in: the output (0) takes nothing,
 * the input (1) and the catalyst (2) take what {@link TileInfuser#func_94041_b} accepts.
 */
final class SlotInfuser extends Slot {

    private final TileInfuser tile;

    SlotInfuser(TileInfuser tile, int index, int x, int y) {
        super(tile, index, x, y);
        this.tile = tile;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // func_94041_b refuses everything for the output slot.
        return tile.func_94041_b(getSlotIndex(), stack);
    }
}
