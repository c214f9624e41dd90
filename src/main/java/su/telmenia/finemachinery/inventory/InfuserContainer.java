/*
 * Drives the infuser screen: three machine slots, the 36 player slots, an eject-toggle button and
 * syncing of the tile's numbers. On the server, currentValues gathers nine values from the tile
 * and proxy; a joining listener gets all of them, and each later check sends only the changed
 * ones, spread over 16 progress-bar ids. The client rebuilds them into synced, which the getters
 * read.
 */
package su.telmenia.finemachinery.inventory;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.recipe.RecipeSwitches;
import su.telmenia.finemachinery.tile.TileInfuser;

public final class InfuserContainer extends Container implements RecipeSwitchContainer {

    public static final int BUTTON_EJECT = 0;

    /**
     * Container slots 0-2 are the machine, 3-29 the main inventory and 30-38 the hotbar, so END is
     * the exclusive bound 39.
     */
    private static final int PLAYER_START = 3;
    private static final int HOTBAR_START = PLAYER_START + 27;
    private static final int END = HOTBAR_START + 9;

    /**
     * Each value up to ID_COST takes an even id plus the next odd one; ID_FLAGS and ID_RF_PER_EU
     * take one id each, 16 in all.
     */
    private static final int ID_COUNT = 0;
    private static final int ID_REQUIRED = 2;
    private static final int ID_PROGRESS = 4;
    private static final int ID_DURATION = 6;
    private static final int ID_ENERGY = 8;
    private static final int ID_CAPACITY = 10;
    private static final int ID_COST = 12;
    private static final int ID_FLAGS = 14;
    private static final int ID_RF_PER_EU = 15;
    private static final int IDS = 16;

    public final TileInfuser tile;

    /**
     * Server-side record of what was last sent; -1 makes the first check send every value unless
     * it really is -1.
     */
    private final int[] last = new int[IDS];
    private final int[] synced = new int[IDS];

    public InfuserContainer(InventoryPlayer inventory, TileInfuser tile) {
        this.tile = tile;

        Arrays.fill(last, -1);
        // Default shown until the first sync arrives.
        synced[ID_RF_PER_EU] = 400;

        func_75146_a(new SlotInfuser(tile, TileInfuser.SLOT_OUTPUT, 135, 48));
        func_75146_a(new SlotInfuser(tile, TileInfuser.SLOT_INPUT, 65, 48));
        func_75146_a(new SlotInfuser(tile, TileInfuser.SLOT_CATALYST, 38, 48));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                func_75146_a(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 112 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(inventory, col, 8 + col * 18, 170));
        }
    }

    @Override
    public RecipeSwitches switches() {
        return tile;
    }

    public int getMaterialCount() {
        return synced[ID_COUNT];
    }

    public int getMaterialsRequired() {
        return synced[ID_REQUIRED];
    }

    public int getProgress() {
        return synced[ID_PROGRESS];
    }

    public int getDuration() {
        return synced[ID_DURATION];
    }

    public int getEnergy() {
        return synced[ID_ENERGY];
    }

    public int getEnergyCapacity() {
        return synced[ID_CAPACITY];
    }

    public int getEnergyCost() {
        return synced[ID_COST];
    }

    public boolean hasFlag(int flag) {
        // Flags travel in a single 16-bit id, so only bits 0-15 reach the client.
        return (synced[ID_FLAGS] & flag) != 0;
    }

    public double getRfPerEu() {
        // The rate is stored times 100, so the default 400 reads as 4.0 and 250 as 2.5.
        return synced[ID_RF_PER_EU] / 100.0;
    }

    private int[] currentValues() {
        int[] v = new int[IDS];
        v[ID_COUNT] = tile.getMaterialCount();
        v[ID_REQUIRED] = tile.getMaterialsRequired();
        v[ID_PROGRESS] = tile.getProgress();
        v[ID_DURATION] = tile.getInfuseDuration();
        v[ID_ENERGY] = tile.getEnergy();
        v[ID_CAPACITY] = FineMachinery.proxy.infuserEnergyCapacity(tile);
        v[ID_COST] = FineMachinery.proxy.infuserEnergyCost(tile);
        v[ID_FLAGS] = FineMachinery.proxy.infuserFlags(tile);
        // The rate travels in one 16-bit id, so it is capped at 32767, read back as 327.67.
        v[ID_RF_PER_EU] = Math.min(Short.MAX_VALUE, FineMachinery.proxy.infuserRfPerEuX100());
        return v;
    }

    // The progress bar packet carries only 16 bits per id, so the int values below ID_FLAGS
    // go out as two ids: low half on the even id, high half on the next one.
    private static boolean isWide(int id) {
        return id < ID_FLAGS;
    }

    private void send(ICrafting crafting, int id, int value) {
        if (isWide(id)) {
            crafting.func_71112_a(this, id, value & 0xFFFF);
            crafting.func_71112_a(this, id + 1, value >>> 16);
        } else {
            crafting.func_71112_a(this, id, value);
        }
    }

    @Override
    public void func_75132_a(ICrafting crafting) {
        super.func_75132_a(crafting);
        int[] values = currentValues();
        // isWide sets the step: 0, 2, …, 12, then 14 and 15, visiting each value's first id once.
        for (int id = 0; id < IDS; id += isWide(id) ? 2 : 1) {
            send(crafting, id, values[id]);
        }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        int[] values = currentValues();
        for (int id = 0; id < IDS; id += isWide(id) ? 2 : 1) {
            // Only changed values go out, to every listener; a new listener already got the full
            // set from func_75132_a.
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
        if (id < 0 || id >= IDS) {
            return;
        }
        if (isWide(id)) {
            // Both halves map to the even id, e.g. 9 to 8. Energy 100000 goes out as 34464 on id 8
            // and 1 on id 9, and 1 << 16 | 34464 gives back 100000; the 0xFFFF mask restores a low
            // half that arrives as a negative short.
            int wide = id & ~1;
            if (id == wide) {
                synced[wide] = (synced[wide] & 0xFFFF0000) | (value & 0xFFFF);
            } else {
                synced[wide] = (synced[wide] & 0xFFFF) | (value << 16);
            }
        } else {
            synced[id] = value;
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        if (player.field_70170_p.field_72995_K || !func_75145_c(player)) {
            return false;
        }
        if (id == BUTTON_EJECT) {
            tile.toggleEjecting();
            return true;
        }
        return false;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = index >= 0 && index < field_75151_b.size() ? (Slot) field_75151_b.get(index) : null;
        if (slot == null || !slot.func_75216_d() || !slot.func_82869_a(player)) {
            return null;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        // Container slot 2 fills the player range from the hotbar end and reports the moved amount
        // to the slot; slots 0 and 1 fill it from the front.
        if (index == 2) {
            if (!func_75135_a(stack, PLAYER_START, END, true)) {
                return null;
            }
            slot.func_75220_a(stack, original);
        } else if (index == 1 || index == 0) {
            if (!func_75135_a(stack, PLAYER_START, END, false)) {
                return null;
            }
        } else if (tile.func_94041_b(TileInfuser.SLOT_INPUT, stack)) {
            if (!func_75135_a(stack, TileInfuser.SLOT_INPUT, TileInfuser.SLOT_INPUT + 1, false)) {
                return null;
            }
        } else if (tile.func_94041_b(TileInfuser.SLOT_CATALYST, stack)) {
            if (!func_75135_a(stack, TileInfuser.SLOT_CATALYST, TileInfuser.SLOT_CATALYST + 1, false)) {
                return null;
            }
        } else if (index < HOTBAR_START) {
            if (!func_75135_a(stack, HOTBAR_START, END, false)) {
                return null;
            }
        } else if (!func_75135_a(stack, PLAYER_START, HOTBAR_START, false)) {
            return null;
        }
        if (stack.field_77994_a <= 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
        // Null on no change stops shift-click repeats; otherwise the pickup hook runs with the
        // remaining stack before the copy returns.
        if (stack.field_77994_a == original.field_77994_a) {
            return null;
        }
        slot.func_82870_a(player, stack);
        return original;
    }
}
