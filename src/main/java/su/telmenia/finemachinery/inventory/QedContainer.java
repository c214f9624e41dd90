/*
 * Builds the assembler window and keeps two tile values in step with the client. Slot 0 is the
 * crystal slot, 1-9 are grid views, 10 the pending view, 11 the output view, 12-38 the player main
 * inventory and 39-47 the hotbar. The server sends flux and the locked state in full when a
 * listener is added, and afterwards only when they change. The client stores the received values
 * in synced, which the getters read. Shift-click moves stacks between the crystal slot and the
 * player inventory.
 */
package su.telmenia.finemachinery.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.recipe.QedRecipes;
import su.telmenia.finemachinery.recipe.RecipeSwitches;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * QED assembler container: the flux crystal slot, a 3x3 grid view, a ghost slot, the
 * output view and the player inventory. Syncs the flux amount and the locked state.
 */
public final class QedContainer extends Container implements RecipeSwitchContainer {

    public static final int GRID_X = 31;
    public static final int GRID_Y = 18;
    public static final int GHOST_X = 93;
    public static final int GHOST_Y = 14;
    public static final int OUTPUT_X = 125;
    public static final int OUTPUT_Y = 36;
    public static final int CRYSTALS_X = 9;
    public static final int CRYSTALS_Y = 36;

    private static final int ID_FLUX = 0;
    private static final int ID_LOCKED = 1;
    private static final int IDS = 2;

    private static final int SLOT_CRYSTALS = 0;
    /**
     * PLAYER_START is 12 because twelve machine slots are added first; HOTBAR_START and END must
     * move with it if that slot count changes.
     */
    private static final int PLAYER_START = 12;
    private static final int HOTBAR_START = 39;
    private static final int END = 48;

    public final TileQedAssembler tile;
    /**
     * The -1 entries make the first change check send any value that is not -1.
     */
    private final int[] last = {-1, -1};
    private final int[] synced = new int[IDS];

    public QedContainer(InventoryPlayer inventory, TileQedAssembler tile) {
        this.tile = tile;
        func_75146_a(new SlotQedCrystals(tile, CRYSTALS_X, CRYSTALS_Y));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                func_75146_a(new SlotQedView(tile, col + row * 3, GRID_X + col * 18, GRID_Y + row * 18));
            }
        }
        // The ghost and output slots are views of the tile at its VISIBLE_PENDING and
        // VISIBLE_OUTPUT indices, becoming container slots 10 and 11.
        func_75146_a(new SlotQedView(tile, TileQedAssembler.VISIBLE_PENDING, GHOST_X, GHOST_Y));
        func_75146_a(new SlotQedView(tile, TileQedAssembler.VISIBLE_OUTPUT, OUTPUT_X, OUTPUT_Y));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                func_75146_a(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(inventory, col, 8 + col * 18, 156));
        }
    }

    @Override
    public RecipeSwitches switches() {
        return tile;
    }

    public int getFlux() {
        return synced[ID_FLUX];
    }

    public boolean isLocked() {
        return synced[ID_LOCKED] != 0;
    }

    /** Flux per tick for the installed crystals. */
    public int getFluxPerTick() {
        // This is computed from the local tile's crystal count, not from a synced value.
        return tile.getCrystals() * QedRecipes.FLUX_PER_CRYSTAL;
    }

    @Override
    public void func_75132_a(ICrafting crafting) {
        super.func_75132_a(crafting);
        // Only server-side player listeners trigger the window-opened notice.
        if (crafting instanceof EntityPlayerMP) {
            FineMachinery.proxy.qedWindowOpened((EntityPlayerMP) crafting);
        }
        // A new listener gets both values at once, whatever last holds.
        for (int id = 0; id < IDS; id++) crafting.func_71112_a(this, id, value(id));
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        for (int id = 0; id < IDS; id++) {
            int value = value(id);
            if (value != last[id]) {
                last[id] = value;
                // last is shared by all listeners, so a changed value goes to every one of them.
                for (Object crafter : field_75149_d) ((ICrafting) crafter).func_71112_a(this, id, value);
            }
        }
    }

    private int value(int id) {
        // Id 0 reads flux; any other id reads locked as 1 or 0.
        return id == ID_FLUX ? tile.getFlux() : tile.isLocked() ? 1 : 0;
    }

    @Override
    public void func_75137_b(int id, int value) {
        // Out-of-range ids are ignored.
        if (id >= 0 && id < IDS) synced[id] = value;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = index >= 0 && index < field_75151_b.size() ? (Slot) field_75151_b.get(index) : null;
        // Taking is checked first, so a locked crystal slot makes shift-click do nothing.
        if (slot == null || !slot.func_75216_d() || !slot.func_82869_a(player)) return null;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        if (index == SLOT_CRYSTALS) {
            // With reverse set, the crystals fill the player slots from the hotbar end backwards.
            if (!func_75135_a(stack, PLAYER_START, END, true)) return null;
        } else if (tile.func_94041_b(SLOT_CRYSTALS, stack)) {
            // Crystals go to the crystal slot.
            if (!func_75135_a(stack, SLOT_CRYSTALS, SLOT_CRYSTALS + 1, false)) return null;
        } else if (index < HOTBAR_START) {
            if (!func_75135_a(stack, HOTBAR_START, END, false)) return null;
        } else if (!func_75135_a(stack, PLAYER_START, HOTBAR_START, false)) {
            return null;
        }
        // When the merge has used up the whole stack the slot is emptied; otherwise the slot is
        // only marked as changed.
        if (stack.field_77994_a <= 0) slot.func_75215_d(null); else slot.func_75218_e();
        // Returning null when nothing moved ends the caller's repeat loop.
        if (stack.field_77994_a == original.field_77994_a) return null;
        slot.func_82870_a(player, stack);
        return original;
    }
}
