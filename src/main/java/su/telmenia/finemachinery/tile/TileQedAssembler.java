/*
 * Holds an autocrafting assembler's crystal slot, a 3x3 grid with ten pending and ten output
 * result slots, a flux counter and a set of recipe keys switched off. Ticking, pattern offering,
 * busy checks and pattern pushes all go to the proxy, which works on these public fields;
 * patternsDirty is raised after a recipe switch, a restore or a network change. Grid, results,
 * flux and disabled keys share one codec for world saves and the dropped block, which also carries
 * the crystal count. Clients receive only the power and activity flags and the disabled keys.
 */
package su.telmenia.finemachinery.tile;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.item.ItemBlockQedAssembler;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;
import su.telmenia.finemachinery.recipe.RecipeSwitches;

/**
 * The assembler's own data: the crystals, the recipes gated off, the grid and
 * results, and whether a craft is running.
 */
public class TileQedAssembler extends NetworkInventoryTile implements ISidedInventory, ICraftingProvider,
        KeepsContents, RecipeSwitches {

    /** The crystal slot, the only inventory slot. */
    public static final int SLOT_CRYSTALS = 0;
    /** Size of the pending and output arrays. */
    static final int RESULTS = 10;
    /** The visible index of the first pending result; 0..8 is the 3x3 grid. */
    public static final int VISIBLE_PENDING = 9;
    /** The visible output slot. */
    public static final int VISIBLE_OUTPUT = 10;
    /** Slots the GUI shows: grid, pending, output. */
    public static final int VISIBLE = 11;

    /**
     * Automation on any side sees only the crystal slot; it may insert crystals there and never
     * extract.
     */
    private static final int[] SLOTS = {SLOT_CRYSTALS};

    /** The 3x3 grid. */
    public final ItemStack[] grid = new ItemStack[9];
    /**
     * Ten entries each, yet only index 0 of pending and of output is reachable through the visible
     * slots.
     */
    public final ItemStack[] pending = new ItemStack[RESULTS];
    public final ItemStack[] output = new ItemStack[RESULTS];

    public int flux;

    /** Recipes gated off, by key. */
    final Set<String> disabled = new HashSet<String>();

    /** A craft is in flight -- the animation's switch. */
    public boolean active;
    public int activeHold;

    /**
     * Starts true; settingsChanged and networkChanged set it again.
     */
    public boolean patternsDirty = true;
    public int patternGeneration = -1;
    public boolean offering;
    int ticks;

    /** Client-only cache. */
    public Object clientSound;

    public TileQedAssembler() {
        // The inventory proper is only the crystal slot; grid and results live in their own
        // arrays.
        super(1);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();
        // The server drives the autocrafting; the client only animates.
        if (field_145850_b.field_72995_K) {
            FineMachinery.proxy.qedClientTick(this);
        } else {
            FineMachinery.proxy.updateQed(this);
        }
    }

    /** Whether a craft is in flight -- drives the animation. */
    public boolean isActive() {
        return active;
    }

    // ---------------------------------------------------------------- Exposed state

    /** The crystals held: the size of the crystal slot's stack. */
    public int getCrystals() {
        // Reports the crystal slot's stack size, 0 when empty; a stack of 12 returns 12.
        ItemStack stack = stacks[SLOT_CRYSTALS];
        return stack == null ? 0 : stack.field_77994_a;
    }

    public int getFlux() {
        return flux;
    }

    /** Whether the grid, pending or output holds anything. */
    public boolean isLocked() {
        // True if any grid, pending or output entry is filled; hasState counts this, so a filled
        // grid alone keeps the dropped block's state.
        return hasAny(grid) || hasAny(pending) || hasAny(output);
    }

    private static boolean hasAny(ItemStack[] stacks) {
        for (ItemStack stack : stacks) {
            if (stack != null) {
                return true;
            }
        }
        return false;
    }

    /** The visible slot behind a container index; past {@link #VISIBLE_PENDING}, the first output. */
    public ItemStack getVisible(int index) {
        // Indices 0 to 8 map straight to the grid, 9 to pending[0] and every index from 10 upward
        // to output[0]; e.g. index 4 is grid[4], and index 12 still reads output[0].
        return index < VISIBLE_PENDING ? grid[index]
                : index == VISIBLE_PENDING ? pending[0] : output[0];
    }

    public void setVisible(int index, ItemStack stack) {
        // Writes through the same mapping as getVisible, without marking the tile dirty or
        // resending it.
        if (index < VISIBLE_PENDING) {
            grid[index] = stack;
        } else if (index == VISIBLE_PENDING) {
            pending[0] = stack;
        } else {
            output[0] = stack;
        }
    }

    // ---------------------------------------------------------------- Recipe switches

    public boolean isRecipeDisabled(QedRecipe recipe) {
        return disabled.contains(recipe.key);
    }

    @Override
    public void toggleRecipe(String key) {
        // remove returns true only when the key was present, so a present key is removed and an
        // absent one added; toggling twice restores the set.
        if (!disabled.remove(key)) {
            disabled.add(key);
        }
        settingsChanged();
    }

    @Override
    public void setDisabledRecipes(Set<String> keys) {
        // Replaces the set's contents with the given keys instead of merging.
        disabled.clear();
        disabled.addAll(keys);
        settingsChanged();
    }

    /** The disabled set changed: patterns rebuilt, saved, resent. */
    private void settingsChanged() {
        // The block update dereferences the world, so this must only run on a placed tile;
        // toggleRecipe, setDisabledRecipes and restoreFrom all end here.
        patternsDirty = true;
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public Set<String> getDisabledRecipes() {
        // Callers get a read-only view of the live set: it shows later toggles but cannot be
        // changed through it.
        return Collections.unmodifiableSet(disabled);
    }

    @Override
    public boolean hasRecipe(String key) {
        return QedRecipes.byKey(key) != null;
    }

    @Override
    public Collection<String> recipeKeys() {
        // Builds a fresh list in QedRecipes.all() order on each call, disabled keys included.
        List<String> keys = new ArrayList<String>();
        for (QedRecipe recipe : QedRecipes.all()) {
            keys.add(recipe.key);
        }
        return keys;
    }

    @Override
    public String settingsMark() {
        return "FAQED1";
    }

    // ---------------------------------------------------------------- state codec
    //
    // KeepsContents: the dropped block carries the crystals and the state.

    @Override
    public boolean hasState() {
        // Any crystals, flux, disabled key or filled grid or result slot makes the block keep its
        // state.
        return getCrystals() > 0 || flux > 0 || !disabled.isEmpty() || isLocked();
    }

    @Override
    public ItemStack toItem() {
        ItemStack item = new ItemStack(FineMachinery.qedAssembler);
        NBTTagCompound contents = new NBTTagCompound();
        // The crystal stack is stored only as its count and rebuilt through
        // ItemBlockQedAssembler.crystals, so any other data on that stack is not written.
        contents.func_74768_a("Crystals", getCrystals());
        writeState(contents);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("QedAssembler", contents);
        item.func_77982_d(tag);
        return item;
    }

    @Override
    public void restoreFrom(ItemStack item) {
        NBTTagCompound contents = ItemBlockQedAssembler.contents(item);
        if (contents == null) {
            return;
        }
        int crystals = contents.func_74762_e("Crystals");
        // A count of 0 or a missing key leaves the slot empty.
        stacks[SLOT_CRYSTALS] = crystals > 0 ? ItemBlockQedAssembler.crystals(crystals) : null;
        readState(contents);
        // Ends through settingsChanged so the restored disabled set flags the patterns, is saved
        // and reaches clients; the tile must already be in a world.
        settingsChanged();
    }

    // ---------------------------------------------------------------- Autocraft

    @Override
    public void provideCrafting(ICraftingProviderHelper helper) {
        // Pattern offering, busy state and pattern pushes all go to the proxy with this tile; none
        // of them is decided here.
        FineMachinery.proxy.qedProvide(this, helper);
    }

    @Override
    public boolean isBusy() {
        return FineMachinery.proxy.qedBusy(this);
    }

    @Override
    public boolean pushPattern(ICraftingPatternDetails details, InventoryCrafting table) {
        return FineMachinery.proxy.qedPush(this, details, table);
    }

    @Override
    protected void networkChanged() {
        // Only flags the patterns; unlike settingsChanged it neither marks the tile dirty nor
        // sends a block update.
        patternsDirty = true;
    }

    // ---------------------------------------------------------------- Machine

    public double getIdlePowerUsage() {
        return 1.0D;
    }

    public ItemStack getMachineRepresentation() {
        return new ItemStack(FineMachinery.qedAssembler);
    }

    // ---------------------------------------------------------------- Inventory

    @Override
    public String func_145825_b() {
        return "container.finemachinery.qed_assembler";
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Only crystal items are accepted, and only in slot 0.
        return slot == SLOT_CRYSTALS && QedRecipes.isCrystal(stack);
    }

    // ---------------------------------------------------------------- Automation

    @Override
    public int[] func_94128_d(int side) {
        return SLOTS;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        // Automated insertion follows the same rule from any side; extraction is never allowed.
        return func_94041_b(slot, stack);
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        return false;
    }

    // ---------------------------------------------------------------- state codec

    /** Writes a slot array by place, empties skipped. */
    private static void writeStacks(NBTTagCompound tag, String name, ItemStack[] stacks) {
        // Each filled entry writes the item tag plus an int Place holding its array index; empties
        // are left out, so readStacks must clear first.
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == null) {
                continue;
            }
            NBTTagCompound entry = stacks[i].func_77955_b(new NBTTagCompound());
            entry.func_74768_a("Place", i);
            list.func_74742_a(entry);
        }
        tag.func_74782_a(name, list);
    }

    private static void readStacks(NBTTagCompound tag, String name, ItemStack[] stacks) {
        NBTTagList list = tag.func_150295_c(name, 10);
        // Every entry is cleared before reading, so places absent from the list come back empty;
        // places outside 0 to length-1 are dropped, and a missing list clears the whole array.
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = null;
        }
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            int place = entry.func_74762_e("Place");
            if (place >= 0 && place < stacks.length) {
                stacks[place] = ItemStack.func_77949_a(entry);
            }
        }
    }

    private void writeState(NBTTagCompound tag) {
        writeStacks(tag, "Grid", grid);
        writeStacks(tag, "Pending", pending);
        writeStacks(tag, "Output", output);
        tag.func_74768_a("Flux", flux);
        // The disabled keys are written by the helper TileInfuser exposes, and read back by its
        // matching readDisabled.
        TileInfuser.writeDisabled(tag, disabled);
    }

    private void readState(NBTTagCompound tag) {
        readStacks(tag, "Grid", grid);
        readStacks(tag, "Pending", pending);
        readStacks(tag, "Output", output);
        flux = tag.func_74762_e("Flux");
        TileInfuser.readDisabled(tag, disabled);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        // World saves add the parent's data and then the same state toItem writes, less the
        // Crystals count.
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
        // Grid, results and flux are not sent; the client gets power, activity and the disabled
        // keys.
        tag.func_74757_a("Powered", visualPowered);
        tag.func_74757_a("Active", active);
        TileInfuser.writeDisabled(tag, disabled);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, tag);
    }

    @Override
    public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
        // The parent handler runs first, then activity and the disabled keys are read back from
        // the same tag.
        super.onDataPacket(manager, packet);
        NBTTagCompound tag = packet.func_148857_g();
        active = tag.func_74767_n("Active");
        TileInfuser.readDisabled(tag, disabled);
    }
}
