package su.telmenia.finemachinery.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * A view of one of the QED assembler's visible stacks: 0..8 the grid, 9 the pending ghost, 10 the
 * output. It reads and writes through {@link TileQedAssembler#getVisible} and
 * {@link TileQedAssembler#setVisible}, not through the tile's inventory, which holds only the
 * crystal slot. Nothing is put in or taken out by hand.
 */
final class SlotQedView extends Slot {

    private final TileQedAssembler tile;

    SlotQedView(TileQedAssembler tile, int index, int x, int y) {
        super(tile, index, x, y);
        this.tile = tile;
    }

    @Override
    public ItemStack func_75211_c() {
        return tile.getVisible(getSlotIndex());
    }

    @Override
    public boolean func_75216_d() {
        return func_75211_c() != null;
    }

    /** Used by the container sync, which sends the server's view to the client. */
    @Override
    public void func_75215_d(ItemStack stack) {
        tile.setVisible(getSlotIndex(), stack);
        func_75218_e();
    }

    @Override
    public ItemStack func_75209_a(int amount) {
        return null;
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
