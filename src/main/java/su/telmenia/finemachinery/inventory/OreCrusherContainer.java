package su.telmenia.finemachinery.inventory;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.crusher.ItemCrusherUpgrade;
import su.telmenia.finemachinery.crusher.ItemDrillTip;
import su.telmenia.finemachinery.tile.TileOreCrusher;

/**
 * Ore Crusher container: four upgrade slots, the drill tip slot, a 5x5 grid of mark slots
 * and the player inventory.
 *
 * Sync carries: progress, duration, energy, capacity, cost, minedLast, processOres,
 * flags bitmask, rfPerEuX100 and a per-mark unsupported bitmap. Wide values are sent
 * as two 16-bit halves.
 */
public final class OreCrusherContainer extends Container {

    public static final int GRID_X = 58;
    public static final int GRID_Y = 53;
    public static final int GRID_STEP = 21;

    /** Drill tip slot. */
    public static final int TIP_X = 172;
    public static final int TIP_Y = 90;

    /** Four upgrade slots, stacked vertically. */
    public static final int UPGRADE_X = 25;
    public static final int UPGRADE_Y = 93;
    public static final int UPGRADE_STEP = 21;

    public static final int INV_X = 58;
    public static final int INV_Y = 185;
    public static final int HOTBAR_Y = 243;

    /** Slot-index map: 0-3 upgrades, 4 tip, 5-29 marks, 30-56 player main, 57-65 hotbar. */
    public static final int MARK_START = 5;
    public static final int PLAYER_START = 30;
    public static final int HOTBAR_START = 57;
    public static final int END = 66;

    /**
     * Wide values take two ids: the low half goes at the even id and the high half at the next.
     * Ids 0-13 hold seven wide values, 14 and 15 are single, and 16-17 hold the mark bitmap.
     */
    private static final int ID_PROGRESS = 0;
    private static final int ID_DURATION = 2;
    private static final int ID_ENERGY = 4;
    private static final int ID_CAPACITY = 6;
    private static final int ID_COST = 8;
    private static final int ID_MINED_LAST = 10;
    private static final int ID_ORES = 12;
    private static final int ID_FLAGS = 14;
    private static final int ID_RF_PER_EU = 15;
    private static final int ID_UNSUPPORTED = 16; // wide: 25 mark bits
    /**
     * Ids run 0-17. A new wide value must start on an even id, because the receiving side finds
     * its pair with id & ~1.
     */
    private static final int IDS = 18;

    /** Placeholder written into the last-sent stack list of a mark slot so the next sync resends that slot. */
    private static final ItemStack RESEND = new ItemStack(Blocks.field_150357_h, 0, 31337);

    public final TileOreCrusher tile;
    /**
     * Filled with -1 so the first change pass sends every value that is not -1. Only the first id
     * of each wide pair is used.
     */
    private final int[] last = new int[IDS];
    private final int[] synced = new int[IDS];

    public OreCrusherContainer(InventoryPlayer inventory, TileOreCrusher tile) {
        this.tile = tile;
        Arrays.fill(last, -1);
        // 400 hundredths reads as 4.0.
        synced[ID_RF_PER_EU] = 400; // default reading until first sync

        for (int i = 0; i < TileOreCrusher.UPGRADE_SLOTS; i++) {
            func_75146_a(new MachineSlot(tile, i, UPGRADE_X, UPGRADE_Y + UPGRADE_STEP * i));
        }
        func_75146_a(new MachineSlot(tile, TileOreCrusher.SLOT_TIP, TIP_X, TIP_Y));

        MarkView view = new MarkView(tile);
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 5; c++) {
                // The mark index is r*5 + c, so its container index is MARK_START + mark.
                func_75146_a(new MarkSlot(view, r * 5 + c, GRID_X + GRID_STEP * c, GRID_Y + GRID_STEP * r));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9-35 are the main rows and 0-8 the hotbar.
                func_75146_a(new Slot(inventory, col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(inventory, col, INV_X + col * 18, HOTBAR_Y));
        }
    }

    public int getProgress() { return synced[ID_PROGRESS]; }
    public int getDuration() { return synced[ID_DURATION]; }
    public int getEnergy() { return synced[ID_ENERGY]; }
    public int getEnergyCapacity() { return synced[ID_CAPACITY]; }
    public int getEnergyCost() { return synced[ID_COST]; }
    public int getMinedLast() { return synced[ID_MINED_LAST]; }
    public int getProcessOres() { return synced[ID_ORES]; }
    public boolean hasFlag(int bit) { return (synced[ID_FLAGS] & bit) != 0; }
    public int getFlags() { return synced[ID_FLAGS]; }
    /** RF-per-EU ratio, synced as hundredths. */
    public double getRfPerEu() { return synced[ID_RF_PER_EU] / 100.0; }
    /**
     * Bit i stands for mark i, 0-24.
     */
    public boolean isUnsupported(int mark) { return (synced[ID_UNSUPPORTED] & (1 << mark)) != 0; }

    private int[] currentValues() {
        int[] v = new int[IDS];
        v[ID_PROGRESS] = tile.getProgress();
        v[ID_DURATION] = tile.getDuration();
        v[ID_ENERGY] = tile.getEnergy();
        v[ID_CAPACITY] = TileOreCrusher.hooks().energyCapacity(tile);
        v[ID_COST] = TileOreCrusher.hooks().energyCost(tile);
        v[ID_MINED_LAST] = tile.getMinedLast();
        v[ID_ORES] = tile.getProcessOres();
        v[ID_FLAGS] = TileOreCrusher.hooks().flags(tile);
        // Single (non-wide) value: clamped to fit one progress-bar update.
        v[ID_RF_PER_EU] = Math.min(Short.MAX_VALUE, TileOreCrusher.hooks().rfPerEuX100());
        int unsupported = 0;
        for (int i = 0; i < TileOreCrusher.MARKS; i++) if (tile.isUnsupported(i)) unsupported |= 1 << i;
        v[ID_UNSUPPORTED] = unsupported;
        return v;
    }

    /**
     * Must match the id test in func_75137_b.
     */
    private static boolean isWide(int id) { return id < ID_FLAGS || id == ID_UNSUPPORTED; }

    private void send(ICrafting crafting, int id, int value) {
        if (isWide(id)) {
            // Example: 100000 (0x186A0) is sent as 0x86A0 and 1.
            crafting.func_71112_a(this, id, value & 0xFFFF);
            crafting.func_71112_a(this, id + 1, value >>> 16);
        } else {
            crafting.func_71112_a(this, id, value);
        }
    }

    /** Full sync when a crafter is added. */
    @Override
    public void func_75132_a(ICrafting crafting) {
        super.func_75132_a(crafting);
        int[] values = currentValues();
        // Steps by two over wide pairs, so each value is sent once as its two halves.
        for (int id = 0; id < IDS; id += isWide(id) ? 2 : 1) {
            send(crafting, id, values[id]);
        }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        int[] values = currentValues();
        for (int id = 0; id < IDS; id += isWide(id) ? 2 : 1) {
            // The whole value is compared, so a change in either half resends both halves.
            if (values[id] != last[id]) {
                last[id] = values[id];
                for (Object crafter : field_75149_d) {
                    send((ICrafting) crafter, id, values[id]);
                }
            }
        }
    }

    @Override
    public void func_75137_b(int id, int value) {
        if (id < 0 || id >= IDS) return;
        int wide = id & ~1;
        if (id < ID_FLAGS || wide == ID_UNSUPPORTED) {
            // The low half is masked because it may arrive as a sign-extended short. For example,
            // 0x86A0 arrives as -31072 and would otherwise overwrite the high half.
            if (id == wide) synced[wide] = (synced[wide] & 0xFFFF0000) | (value & 0xFFFF);
            else synced[wide] = (synced[wide] & 0x0000FFFF) | (value << 16);
        } else {
            synced[id] = value;
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The window closes once the player leaves range or can no longer configure the tile.
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    private void mark(EntityPlayer player, int mark, ItemStack stack) {
        if (!player.field_70170_p.field_72995_K) {
            // Server: apply, then invalidate the last-sent copy so the slot is resent.
            tile.setMark(mark, stack);
            // The mark changes without the slot list noticing. A placeholder in the last-sent list
            // makes the next change pass see a difference and resend this mark slot.
            field_75153_a.set(MARK_START + mark, RESEND);
        } else if (stack == null || TileOreCrusher.hooks().allows(stack)) {
            tile.setMark(mark, stack);
        }
    }

    /** Sets a mark from the client-side NEI handler. */
    public void markFromNei(EntityPlayer player, int mark, ItemStack stack) {
        // Null stacks are rejected, so this path can set a mark but never clear one.
        if (!func_75145_c(player) || mark < 0 || mark >= TileOreCrusher.MARKS || stack == null) return;
        mark(player, mark, stack);
        // Syncs at once instead of waiting for the next tick.
        func_75142_b();
    }

    @Override
    public ItemStack func_75144_a(int index, int mouseButton, int mode, EntityPlayer player) {
        // The server refuses clicks once the player may no longer configure the tile; the client
        // does not check.
        if (!player.field_70170_p.field_72995_K && !func_75145_c(player)) return null;
        if (index >= MARK_START && index < PLAYER_START) {
            int mark = index - MARK_START;
            ItemStack held = player.field_71071_by.func_70445_o();
            // A left click marks with the held stack, or clears the mark when the hand is empty.
            // The held stack is never consumed.
            if (mode == 0 && mouseButton == 0) mark(player, mark, held);
            else if ((mode == 0 && mouseButton == 1) || mode == 1) mark(player, mark, null);
            return null;
        }
        // Mode 2 is a number-key press, and mouseButton is then the hotbar index 0-8. Only machine
        // slots get this swap; player slots use the default.
        if (mode == 2 && index >= 0 && index < MARK_START && mouseButton >= 0 && mouseButton < 9) {
            return numberKey(index, mouseButton, player);
        }
        return super.func_75144_a(index, mouseButton, mode, player);
    }

    /**
     * Number-key swap between a hotbar slot and a machine slot. A stack larger than one
     * only places a single item into an empty slot; otherwise the stacks are swapped if
     * the slot accepts the held stack and allows taking its content.
     */
    private ItemStack numberKey(int index, int hotKey, EntityPlayer player) {
        Slot slot = (Slot) field_75151_b.get(index);
        ItemStack hot = player.field_71071_by.func_70301_a(hotKey);
        ItemStack inside = slot.func_75211_c();
        // Example: pressing on 16 tips leaves 15 in the hotbar and puts 1 into an empty slot. If
        // the slot is occupied, nothing happens.
        if (hot != null && hot.field_77994_a > 1) {
            if (inside == null && slot.func_75214_a(hot)) {
                slot.func_75215_d(hot.func_77979_a(1));
                if (hot.field_77994_a <= 0) {
                    player.field_71071_by.func_70299_a(hotKey, null);
                }
            }
            return null;
        }
        if (hot != null && !slot.func_75214_a(hot)) {
            return null;
        }
        if (inside != null && !slot.func_82869_a(player)) {
            return null;
        }
        // Either side may be null. An empty hotbar slot takes the item out, and an empty machine
        // slot takes the hot stack in.
        player.field_71071_by.func_70299_a(hotKey, inside);
        slot.func_75215_d(hot);
        // The take hook runs only after the item has left the slot.
        if (inside != null) slot.func_82870_a(player, inside);
        return null;
    }

    @Override
    public boolean func_94531_b(Slot slot) {
        // Items cannot be drag-split into marks.
        return !(slot instanceof MarkSlot);
    }

    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        // Double-click collecting never pulls from marks.
        return !(slot instanceof MarkSlot);
    }

    /** Shift-click: machine slots empty into the player inventory; tips and upgrades go to a
     *  free machine slot; markable blocks fill the first empty mark; everything else moves
     *  between main inventory and hotbar. */
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = index >= 0 && index < field_75151_b.size() ? (Slot) field_75151_b.get(index) : null;
        // Mark slots hold no real items, so shift-clicking them does nothing.
        if (slot == null || slot instanceof MarkSlot || !slot.func_75216_d()) return null;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        if (index < MARK_START) {
            // Machine slots empty into the player inventory, starting from the hotbar end.
            if (!func_75135_a(stack, PLAYER_START, END, true)) return null;
        } else if (stack.func_77973_b() instanceof ItemDrillTip || stack.func_77973_b() instanceof ItemCrusherUpgrade) {
            boolean placed = false;
            for (int i = 0; i < MARK_START && !placed; i++) {
                Slot upgrade = (Slot) field_75151_b.get(i);
                if (!upgrade.func_75216_d() && upgrade.func_75214_a(stack)) {
                    // Each machine slot holds one item, so one is split off per shift-click.
                    upgrade.func_75215_d(stack.func_77979_a(1));
                    placed = true;
                }
            }
            if (!placed) return null;
        } else if (TileOreCrusher.hooks().allows(stack) && !tile.isMarked(stack)) {
            // With all 25 marks set, the stack is ignored.
            for (int i = 0; i < TileOreCrusher.MARKS; i++) {
                if (tile.getMark(i) == null) {
                    mark(player, i, stack);
                    break;
                }
            }
            return null; // the stack stays where it is
        } else if (index < HOTBAR_START) {
            if (!func_75135_a(stack, HOTBAR_START, END, false)) return null;
        } else if (!func_75135_a(stack, PLAYER_START, HOTBAR_START, false)) {
            return null;
        }
        if (stack.field_77994_a <= 0) slot.func_75215_d(null);
        else slot.func_75218_e();
        // Returning null when nothing moved ends the default shift-click loop, which repeats while
        // a stack comes back.
        if (stack.field_77994_a == original.field_77994_a) return null;
        slot.func_82870_a(player, stack);
        return original;
    }

    /** Drill tip and upgrade slots: one item each, gated by the tile. */
    public static final class MachineSlot extends Slot {
        public MachineSlot(IInventory inv, int index, int x, int y) {
            super(inv, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // The tile decides whether a tip or upgrade fits this index.
            return field_75224_c.func_94041_b(getSlotIndex(), stack);
        }

        @Override
        public int func_75219_a() {
            return 1;
        }
    }

    /** Display-only mark slot: never takes items; clicks route to setMark in the tile. */
    public static final class MarkSlot extends Slot {
        MarkSlot(IInventory inv, int index, int x, int y) {
            super(inv, index, x, y);
        }

        public int mark() {
            return getSlotIndex();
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

    /** IInventory facade over the 25 marks of the tile. */
    static final class MarkView extends InventoryBasic {
        private final TileOreCrusher tile;

        MarkView(TileOreCrusher tile) {
            // The size of 25 matches the mark grid. Reads and writes are routed to the tile.
            super("marks", false, TileOreCrusher.MARKS);
            this.tile = tile;
        }

        @Override
        public ItemStack func_70301_a(int i) {
            return tile.getMark(i);
        }

        @Override
        public void func_70299_a(int i, ItemStack stack) {
            // Server-side slot writes are ignored, since server marks change only through mark().
            if (tile.func_145831_w() != null && tile.func_145831_w().field_72995_K) {
                tile.setMarkClient(i, stack); // client only; the server sets marks via mark()
            }
        }

        @Override
        public ItemStack func_70298_a(int i, int n) {
            return null; // marks cannot be taken out
        }

        @Override
        public ItemStack func_70304_b(int i) {
            return null; // marks are never dropped as items
        }
    }
}
