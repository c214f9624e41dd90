/*
 * Holds an ore-mining drill's inventory, ore marks, energy, current process and queued output, and
 * hands all behaviour to the hooks object from hooks(): ticking, removal, which marks are allowed,
 * energy intake from RF and EU networks, and capacity. Slots 0 to 3 hold upgrades and slot 4 the
 * drill tip; a separate 25-entry array holds the marks, with an int bitmask flagging unsupported
 * ones. writeState and readState serialise the same fields for both the world save and the dropped
 * block item, so a new field has to be added to both, and to hasState if it alone should keep a
 * dropped block from coming out empty. The client receives only a small visual packet, and its
 * energy-acceptance bits then answer the sided connection checks on that side.
 */
package su.telmenia.finemachinery.tile;

import cofh.api.energy.IEnergyHandler;
import cofh.api.energy.IEnergyReceiver;

import ic2.api.energy.tile.IEnergySink;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.crusher.CrusherHooks;
import su.telmenia.finemachinery.crusher.CrusherUpgrade;
import su.telmenia.finemachinery.crusher.ItemCrusherUpgrade;
import su.telmenia.finemachinery.crusher.ItemDrillTip;
import su.telmenia.finemachinery.crusher.OreFilter;
import su.telmenia.finemachinery.item.ItemBlockOreCrusher;

/**
 * The drill's own data.
 *
 * <p>The running state -- duration, cost, ores, fortune, smelting -- is kept with
 * the process, and every completed block adds to a total.
 *
 * <p>The mining routine itself is reached through {@link #hooks()}.
 */
public class TileOreCrusher extends NetworkInventoryTile implements ISidedInventory, IEnergyHandler,
        IEnergyReceiver, IEnergySink, KeepsContents {

    /**
     * Upgrade slots are indices 0 to 3, directly below SLOT_TIP; SIZE covers both, so slot indices
     * run 0 to 4.
     */
    public static final int UPGRADE_SLOTS = 4;
    public static final int SLOT_TIP = 4;
    public static final int SIZE = 5;
    /**
     * MARKS stays below 32, so each mark index has its own bit in the int unsupported mask.
     */
    public static final int MARKS = 25;

    /**
     * Each flag is a distinct power of two, so several can be combined in one int, as flags and
     * the synced FLAG_ACCEPTS_* mask do.
     */
    public static final int FLAG_RUNNING = 1;
    public static final int FLAG_NO_NETWORK = 2;
    public static final int FLAG_NO_TIP = 4;
    public static final int FLAG_NO_MARKS = 8;
    public static final int FLAG_NO_ORES = 16;
    public static final int FLAG_NO_ENERGY = 32;
    public static final int FLAG_OUTPUT_FULL = 64;
    public static final int FLAG_UNSUPPORTED = 128;
    public static final int FLAG_ACCEPTS_RF = 256;
    public static final int FLAG_ACCEPTS_EU = 512;

    /**
     * One shared array returned for every side, so automation on any face sees only the tip slot.
     */
    private static final int[] TIP_SLOT = {SLOT_TIP};

    /**
     * Filter marks indexed 0 to MARKS-1, null when unset; setMark and setMarkClient store them in
     * the form OreFilter.mark produces, while readState loads them as saved.
     */
    final ItemStack[] marks = new ItemStack[MARKS];
    public int energy;
    public int progress;
    public boolean running;
    /**
     * Parameters of the process in progress; getDuration and getProcessOres report 0 for these
     * while running is false, so stale values stay hidden.
     */
    public int procDuration;
    public int procCost;
    public int procOres;
    public int procFortune;
    public boolean procSmelt;
    public int procSignature;

    /**
     * Parallel lists: pendingCounts.get(i) is the amount for pendingItems.get(i), so both must be
     * added to and cleared together; writeState pairs them by index.
     */
    public final List<ItemStack> pendingItems = new ArrayList<ItemStack>();
    public final List<Long> pendingCounts = new ArrayList<Long>();

    /**
     * Status bits returned by getStatusFlags; the sync packet takes its bits from
     * hooks().flags(this) instead of this field.
     */
    public int flags;
    public boolean energyNetChecked;
    public boolean inEnergyNet;

    int ticks;
    /** One bit per mark, set while that mark is unsupported. */
    public int unsupported;

    public long minedTotal;
    public int minedLast;

    /** Whether the drill is working; synced for the visual. */
    public boolean active;
    /** The fitted drill tip's tier, {@code -1} for none, for the visual. */
    public int tipTier = -1;
    /** The ore shown as being mined. */
    public ItemStack shownOre;

    /** Client flags from the last sync; the sided hooks read FLAG_ACCEPTS_* here. */
    private int clientFlags;

    /** Client-only cache. */
    public Object clientState;

    public TileOreCrusher() {
        // Sizes the inherited slot array for the four upgrades plus the tip.
        super(SIZE);
    }

    /**
     * Looked up from the proxy on every call rather than cached in a field.
     */
    public static CrusherHooks hooks() {
        return FineMachinery.proxy.crusherHooks();
    }

    /**
     * Runs the parent tick first, then passes the tile to the client or server hook depending on
     * the world's side; the world is dereferenced without a null check, so it must already be set.
     */
    @Override
    public void func_145845_h() {
        super.func_145845_h();
        if (field_145850_b.field_72995_K) {
            hooks().clientTick(this);
        } else {
            hooks().update(this);
        }
    }

    /**
     * Both invalidation and chunk unload report removal to the hooks on the server, so removal
     * handling is reached from either path; the null check covers a tile that never received a
     * world.
     */
    @Override
    public void func_145843_s() {
        super.func_145843_s();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            hooks().removed(this);
        }
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            hooks().removed(this);
        }
    }

    // ---------------------------------------------------------------- Exposed state

    public int getEnergy() {
        return energy;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return running ? procDuration : 0;
    }

    public int getProcessOres() {
        return running ? procOres : 0;
    }

    public int getStatusFlags() {
        return flags;
    }

    public long getMinedTotal() {
        return minedTotal;
    }

    public int getMinedLast() {
        return minedLast;
    }

    public boolean isActive() {
        return active;
    }

    public int getTipTier() {
        return tipTier;
    }

    public ItemStack getShownOre() {
        return shownOre;
    }

    public boolean hasPending() {
        return !pendingItems.isEmpty();
    }

    /** The best installed tier of an upgrade kind, {@code 0} for none. */
    public int upgradeTier(CrusherUpgrade kind) {
        // Scans the four upgrade slots and keeps the highest tier of the matching kind; a matching
        // tier-2 upgrade yields 2, and no match leaves 0.
        int best = 0;
        for (int i = 0; i < UPGRADE_SLOTS; i++) {
            if (ItemCrusherUpgrade.kindOf(stacks[i]) == kind) {
                best = Math.max(best, ItemCrusherUpgrade.tierOf(stacks[i]));
            }
        }
        return best;
    }

    public ItemStack getMark(int i) {
        // An index out of range reads as null, the same as an unset mark.
        return i >= 0 && i < MARKS ? marks[i] : null;
    }

    /**
     * Sets one mark. Rejects a mark the hooks do not allow.
     *
     * @return {@code false} for a rejected mark or an index out of range
     */
    public boolean setMark(int i, ItemStack stack) {
        if (i < 0 || i >= MARKS) {
            return false;
        }
        // A null result from OreFilter.mark skips the hooks check and is stored, which clears the
        // mark.
        ItemStack mark = OreFilter.mark(stack);
        if (mark != null && !hooks().allows(mark)) {
            return false;
        }
        marks[i] = mark;
        // A newly set mark starts as supported, so its bit is cleared; bit i belongs to mark i,
        // e.g. i = 3 clears the mask value 8. Marking the tile dirty afterwards gets the change
        // saved.
        unsupported &= ~(1 << i);
        func_70296_d();
        return true;
    }

    /** Applies a mark synced from the server. Not a validator. */
    public void setMarkClient(int i, ItemStack stack) {
        if (i < 0 || i >= MARKS) {
            return;
        }
        // A null, itemless or empty stack clears the mark; anything else is normalised through
        // OreFilter.mark as in setMark, but without the hooks check, without touching unsupported
        // and without marking the tile dirty.
        marks[i] = stack == null || stack.func_77973_b() == null || stack.field_77994_a <= 0
                ? null : OreFilter.mark(stack);
    }

    public int markCount() {
        int n = 0;
        for (ItemStack mark : marks) {
            if (mark != null) {
                n++;
            }
        }
        return n;
    }

    /** Whether an ore is marked. */
    public boolean isMarked(ItemStack ore) {
        for (ItemStack mark : marks) {
            if (OreFilter.same(mark, ore)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnsupported(int i) {
        // Tests bit i of the unsupported mask; for i = 2 it tests the value 4.
        return (unsupported & (1 << i)) != 0;
    }

    // ---------------------------------------------------------------- Inventory

    @Override
    public String func_145825_b() {
        return "container.finemachinery.ore_crusher";
    }

    @Override
    public int func_70297_j_() {
        // Every slot holds at most one item.
        return 1;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Null is never valid; the tip slot takes only ItemDrillTip items, slots 0 to 3 take only
        // a recognised upgrade kind, and any other index is refused.
        if (stack == null) {
            return false;
        }
        if (slot == SLOT_TIP) {
            return stack.func_77973_b() instanceof ItemDrillTip;
        }
        if (slot >= 0 && slot < UPGRADE_SLOTS) {
            CrusherUpgrade kind = ItemCrusherUpgrade.kindOf(stack);
            if (kind == null) {
                return false;
            }
            // one upgrade of each kind per drill
            for (int i = 0; i < UPGRADE_SLOTS; i++) {
                // The slot being filled is skipped, so an upgrade can be replaced in place by
                // another of its kind in the same slot, but two of one kind cannot sit in slots 1
                // and 2.
                if (i != slot && ItemCrusherUpgrade.kindOf(stacks[i]) == kind) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- Automation

    @Override
    public int[] func_94128_d(int side) {
        return TIP_SLOT;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        // Automation may insert only a tip, only while the tip slot is empty, from any face;
        // extraction below is always refused.
        return slot == SLOT_TIP && stacks[SLOT_TIP] == null && func_94041_b(slot, stack);
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        return false;
    }

    // ---------------------------------------------------------------- Machine

    public double getIdlePowerUsage() {
        return hooks().idlePower();
    }

    public ItemStack getMachineRepresentation() {
        return new ItemStack(FineMachinery.oreCrusher);
    }

    // ---------------------------------------------------------------- RF

    @Override
    public boolean canConnectEnergy(ForgeDirection from) {
        // On the client the answer is the FLAG_ACCEPTS_RF bit from the last sync packet; on the
        // server, or before a world is set, the hooks decide. The side passed in is ignored.
        return field_145850_b != null && field_145850_b.field_72995_K
                ? (clientFlags & FLAG_ACCEPTS_RF) != 0 : hooks().acceptsRF();
    }

    @Override
    public int receiveEnergy(ForgeDirection from, int maxReceive, boolean simulate) {
        // The hooks handle the energy and return the amount accepted; the side is ignored.
        return hooks().receiveRF(this, maxReceive, simulate);
    }

    @Override
    public int extractEnergy(ForgeDirection from, int maxExtract, boolean simulate) {
        // The drill never gives out RF.
        return 0;
    }

    @Override
    public int getEnergyStored(ForgeDirection from) {
        return energy;
    }

    @Override
    public int getMaxEnergyStored(ForgeDirection from) {
        // Capacity comes from the hooks and is not stored on the tile.
        return hooks().energyCapacity(this);
    }

    // ---------------------------------------------------------------- EU

    @Override
    public boolean acceptsEnergyFrom(TileEntity emitter, ForgeDirection direction) {
        // Mirrors canConnectEnergy for EU, using the FLAG_ACCEPTS_EU bit on the client.
        return field_145850_b != null && field_145850_b.field_72995_K
                ? (clientFlags & FLAG_ACCEPTS_EU) != 0 : hooks().acceptsEU();
    }

    @Override
    public double getDemandedEnergy() {
        return hooks().demandedEU(this);
    }

    @Override
    public int getSinkTier() {
        return hooks().sinkTier();
    }

    @Override
    public double injectEnergy(ForgeDirection directionFrom, double amount, double voltage) {
        // The voltage is not passed on; the hooks receive only the amount, and their return value
        // goes back to the EU network as the amount not used, per the IEnergySink contract.
        return hooks().injectEU(this, amount);
    }

    // ---------------------------------------------------------------- state codec
    //
    // KeepsContents: whatever the block drops must rebuild this.

    @Override
    public boolean hasState() {
        // True as soon as any energy, progress, mark, pending output, mining total or slot item
        // exists; the process fields and minedLast alone do not count.
        if (energy > 0 || progress > 0 || markCount() > 0 || !pendingItems.isEmpty() || minedTotal > 0) {
            return true;
        }
        for (ItemStack stack : stacks) {
            if (stack != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack toItem() {
        // Slots and state go into one compound stored under the OreCrusher key of the item's tag;
        // restoreFrom reads it back through ItemBlockOreCrusher.contents.
        ItemStack item = new ItemStack(FineMachinery.oreCrusher);
        NBTTagCompound contents = new NBTTagCompound();
        writeSlots(contents);
        writeState(contents);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("OreCrusher", contents);
        item.func_77982_d(tag);
        return item;
    }

    @Override
    public void restoreFrom(ItemStack item) {
        // An item without stored contents leaves the tile unchanged.
        NBTTagCompound contents = ItemBlockOreCrusher.contents(item);
        if (contents == null) {
            return;
        }
        readSlots(contents);
        readState(contents);
        // Reading replaced every slot, mark and pending entry rather than merging; the block
        // update that follows dereferences the world, so the tile must already be placed, and it
        // resends the visual state to clients.
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    /**
     * Empty slots are skipped; each stored stack carries its slot index as a byte.
     */
    void writeSlots(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < SIZE; i++) {
            if (stacks[i] == null) {
                continue;
            }
            NBTTagCompound s = new NBTTagCompound();
            s.func_74774_a("Slot", (byte) i);
            stacks[i].func_77955_b(s);
            list.func_74742_a(s);
        }
        tag.func_74782_a("Items", list);
    }

    void readSlots(NBTTagCompound tag) {
        // All slots are cleared first, so slots absent from the list end up empty.
        for (int i = 0; i < SIZE; i++) {
            stacks[i] = null;
        }
        // Type 10 asks for compound entries; a missing Items list reads as empty, leaving every
        // slot cleared.
        NBTTagList list = tag.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound s = list.func_150305_b(i);
            // The byte is read unsigned, so a stored -1 becomes 255 and is dropped by the SIZE
            // check instead of indexing negatively.
            int slot = s.func_74771_c("Slot") & 0xFF;
            if (slot < SIZE) {
                stacks[slot] = ItemStack.func_77949_a(s);
            }
        }
    }

    /**
     * Marks are written like writeSlots writes the inventory, then the scalar state, then the
     * pending entries as item tags each carrying a long Amount; the key names must match those in
     * readState.
     */
    void writeState(NBTTagCompound tag) {
        NBTTagList marks = new NBTTagList();
        for (int i = 0; i < MARKS; i++) {
            if (this.marks[i] == null) {
                continue;
            }
            NBTTagCompound s = new NBTTagCompound();
            s.func_74774_a("Slot", (byte) i);
            this.marks[i].func_77955_b(s);
            marks.func_74742_a(s);
        }
        tag.func_74782_a("Marks", marks);

        tag.func_74768_a("Energy", energy);
        tag.func_74768_a("Progress", progress);
        tag.func_74757_a("Running", running);
        tag.func_74768_a("ProcDuration", procDuration);
        tag.func_74768_a("ProcCost", procCost);
        tag.func_74768_a("ProcOres", procOres);
        tag.func_74768_a("ProcFortune", procFortune);
        tag.func_74757_a("ProcSmelt", procSmelt);
        tag.func_74768_a("ProcSignature", procSignature);
        tag.func_74772_a("MinedTotal", minedTotal);
        tag.func_74768_a("MinedLast", minedLast);

        NBTTagList pending = new NBTTagList();
        // The loop is bounded by pendingItems, so pendingCounts must be at least as long.
        for (int i = 0; i < pendingItems.size(); i++) {
            NBTTagCompound p = new NBTTagCompound();
            pendingItems.get(i).func_77955_b(p);
            p.func_74772_a("Amount", pendingCounts.get(i));
            pending.func_74742_a(p);
        }
        tag.func_74782_a("Pending", pending);
    }

    void readState(NBTTagCompound tag) {
        for (int i = 0; i < MARKS; i++) {
            this.marks[i] = null;
        }
        NBTTagList marks = tag.func_150295_c("Marks", 10);
        for (int i = 0; i < marks.func_74745_c(); i++) {
            NBTTagCompound s = marks.func_150305_b(i);
            int slot = s.func_74771_c("Slot") & 0xFF;
            if (slot < MARKS) {
                this.marks[slot] = ItemStack.func_77949_a(s);
            }
        }

        // Missing keys read as 0 or false, so a tag lacking them yields an idle drill with no
        // energy.
        energy = tag.func_74762_e("Energy");
        progress = tag.func_74762_e("Progress");
        running = tag.func_74767_n("Running");
        procDuration = tag.func_74762_e("ProcDuration");
        procCost = tag.func_74762_e("ProcCost");
        procOres = tag.func_74762_e("ProcOres");
        procFortune = tag.func_74762_e("ProcFortune");
        procSmelt = tag.func_74767_n("ProcSmelt");
        procSignature = tag.func_74762_e("ProcSignature");
        minedTotal = tag.func_74763_f("MinedTotal");
        minedLast = tag.func_74762_e("MinedLast");

        pendingItems.clear();
        pendingCounts.clear();
        NBTTagList pending = tag.func_150295_c("Pending", 10);
        for (int i = 0; i < pending.func_74745_c(); i++) {
            NBTTagCompound p = pending.func_150305_b(i);
            ItemStack item = ItemStack.func_77949_a(p);
            long amount = p.func_74763_f("Amount");
            // Entries that fail to load or have a non-positive amount are dropped; each item's own
            // stack size is forced to 1 because the quantity lives in Amount, e.g. a stored stack
            // of 64 with Amount 500 loads as one item paired with 500.
            if (item != null && amount > 0) {
                item.field_77994_a = 1;
                pendingItems.add(item);
                pendingCounts.add(amount);
            }
        }
    }

    // ---------------------------------------------------------------- save

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        // World saves add the parent's data and then the same state fields the dropped item
        // carries.
        super.func_145839_a(tag);
        readState(tag);
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        writeState(tag);
    }

    // ---------------------------------------------------------------- sync

    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        // Only visual data is sent: power, activity, tip tier, the two energy-acceptance bits
        // (masked so other status bits stay on the server) and the shown ore if there is one.
        tag.func_74757_a("Powered", isVisuallyPowered());
        tag.func_74757_a("Active", active);
        tag.func_74768_a("Tip", tipTier);
        tag.func_74768_a("Flags", hooks().flags(this) & (FLAG_ACCEPTS_RF | FLAG_ACCEPTS_EU));
        if (shownOre != null) {
            tag.func_74782_a("Ore", shownOre.func_77955_b(new NBTTagCompound()));
        }
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, tag);
    }

    @Override
    public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
        NBTTagCompound tag = packet.func_148857_g();
        // Every client visual field is replaced; a packet without Ore clears shownOre.
        visualPowered = tag.func_74767_n("Powered");
        active = tag.func_74767_n("Active");
        tipTier = tag.func_74762_e("Tip");
        clientFlags = tag.func_74762_e("Flags");
        shownOre = tag.func_74764_b("Ore") ? ItemStack.func_77949_a(tag.func_74775_l("Ore")) : null;
    }
}
