/*
 * Holds the state of an infusing machine and hands its behaviour to FineMachinery.proxy: per-tick
 * work, RF and EU intake, and the crafting patterns it offers an AE network all go through proxy
 * calls that receive this tile. The tile's own logic keeps a material pool as insertion-ordered
 * parts, one per kind, with a running total and a one-item hint stack. That pool, progress,
 * energy, the ejecting switch and a set of disabled recipe keys are written to the world save, to
 * the dropped item's NBT and, in reduced form, to the client update packet. The disabled set also
 * filters which stacks the input and catalyst slots accept. Switch changes set patternsDirty and
 * request a block update so clients receive the new set.
 */
package su.telmenia.finemachinery.tile;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;

import cofh.api.energy.IEnergyHandler;
import cofh.api.energy.IEnergyReceiver;

import cpw.mods.fml.common.Optional;

import ic2.api.energy.tile.IEnergySink;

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
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.item.ItemBlockInfuser;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.recipe.RecipeSwitches;

/**
 * The infuser: a three-slot inventory (output, input, catalyst), the
 * gathered material pool, the recipe progress, and the buffered energy,
 * fed by Forge RF or IC2 EU. It also provides its recipes as crafting
 * patterns to an AE network.
 */
@Optional.InterfaceList({
    // Each listed interface is dropped from the class when its mod id is not loaded, so the RF and
    // EU methods below then remain ordinary methods with no caller from those mods.
    @Optional.Interface(iface = "cofh.api.energy.IEnergyHandler",
        modid = "CoFHAPI|energy"),
    @Optional.Interface(iface = "cofh.api.energy.IEnergyReceiver",
        modid = "CoFHAPI|energy"),
    @Optional.Interface(iface = "ic2.api.energy.tile.IEnergySink",
        modid = "IC2")
})
public class TileInfuser extends NetworkInventoryTile
    implements ISidedInventory, ICraftingProvider, IEnergyHandler,
    IEnergyReceiver, IEnergySink, KeepsContents, RecipeSwitches {

    // Slot indices into stacks; SIZE is their count and bounds every slot loop and the index check
    // in readSlots.
    public static final int SLOT_OUTPUT = 0;
    public static final int SLOT_INPUT = 1;
    public static final int SLOT_CATALYST = 2;
    public static final int SIZE = 3;

    /** Sync flag bits. */
    public static final int FLAG_EJECTING = 1;
    // Of these bits only FLAG_ACCEPTS_RF and FLAG_ACCEPTS_EU reach the client, masked in
    // func_145844_m and read back in canConnectEnergy and acceptsEnergyFrom.
    public static final int FLAG_HAS_RECIPE = 4;
    public static final int FLAG_WAITING_FOR_ENERGY = 8;
    public static final int FLAG_ACCEPTS_RF = 16;
    public static final int FLAG_ACCEPTS_EU = 32;

    // One shared array returned for every side by func_94128_d.
    private static final int[] SLOTS = new int[] { SLOT_OUTPUT, SLOT_INPUT, SLOT_CATALYST };

    /** The selected recipe. */
    public InfuserRecipe recipe;
    public int recipeGeneration = -1;
    boolean recipeChecked;

    /** The material pool split into insertion-ordered parts, one per kind.
     * materialStack is a display hint: the first part's kind. */
    ItemStack materialStack;
    // Running total that addMaterial and removeMaterial change in step with the parts' stack
    // sizes; world and item NBT store it separately from the parts.
    int materialCount;
    // Each entry is a distinct kind by sameKind, and its stack size holds the pooled amount of
    // that kind.
    public final List<ItemStack> parts = new ArrayList<ItemStack>();
    public int progress;
    public boolean ejecting;
    public int energy;

    /** Disabled recipes, by recipe key. */
    final Set<String> disabled = new HashSet<String>();

    public boolean active;
    public boolean waitingForEnergy;
    public int activeHold;
    public boolean energyNetChecked;
    public boolean inEnergyNet;
    public boolean networkJob;
    // Starts true, and is set again by switch changes and networkChanged.
    public boolean patternsDirty = true;
    public int patternGeneration = -1;

    int ticks;
    public long absorbNext;
    public int absorbGap;
    public long absorbFed;

    // Client-side copies filled only by onDataPacket; the server does not read them.
    private int clientFlags;
    private int clientKinds;
    public Object clientSound;

    public TileInfuser() {
        super(SIZE);
    }

    /** Runs on both sides; the proxy does each side's tick work. */
    @Override
    public void func_145845_h() {
        super.func_145845_h();

        // The server path runs the machine; the client path gets the proxy's client tick.
        if (field_145850_b.field_72995_K)
            FineMachinery.proxy.infuserClientTick(this);
        else
            FineMachinery.proxy.updateInfuser(this);
    }

    /** Deregisters from the proxy when the tile is removed or unloaded on
     * the server. */
    @Override
    public void func_145843_s() {
        super.func_145843_s();

        // Both removal hooks skip a null world and the client side, so the proxy deregisters only
        // server tiles.
        if (field_145850_b != null && !field_145850_b.field_72995_K)
            FineMachinery.proxy.infuserRemoved(this);
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();

        if (field_145850_b != null && !field_145850_b.field_72995_K)
            FineMachinery.proxy.infuserRemoved(this);
    }

    public ItemStack getMaterialStack() {
        return materialStack;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public int getMaterialKinds() {
        // On the client the parts list is never filled, so the kind count comes from the synced
        // clientKinds.
        return field_145850_b != null && field_145850_b.field_72995_K
            ? clientKinds
            : parts.size();
    }

    /** Same item, same meta and same NBT. */
    static boolean sameKind(ItemStack a, ItemStack b) {
        return a.func_77969_a(b)
            && ItemStack.func_77970_a(a, b);
    }

    /** Adds amount of the stack's kind to the parts (grouping by kind); a
     * new first part also becomes the material hint. */
    public void addMaterial(ItemStack stack, int amount) {
        // The total grows before the search so both the merge branch and the new-part branch are
        // counted.
        materialCount += amount;

        for (ItemStack part : parts) {
            if (sameKind(part, stack)) {
                part.field_77994_a += amount;
                return;
            }
        }

        // The new part gets its own stack from func_77946_l with the size set to amount, so it
        // does not share the caller's stack.
        ItemStack part = stack.func_77946_l();
        part.field_77994_a = amount;
        parts.add(part);

        // The hint changes only when this part is the first one. Example: empty pool, add 5 of A
        // gives parts [A×5] and hint A×1; adding 3 of B then gives [A×5, B×3] and the hint stays
        // A.
        if (parts.size() == 1
            && (materialStack == null
            || !sameKind(materialStack, stack))) {
            materialStack = stack.func_77946_l();
            materialStack.field_77994_a = 1;
        }
    }

    /** Drains amount from the parts in insertion order. */
    public void removeMaterial(int amount) {
        // Example: parts [A×5, B×3] with total 8 and removing 6 takes 5 from A, which is dropped,
        // then 1 from B, leaving [B×2], total 2 and hint B.
        int left = amount;

        while (left > 0 && !parts.isEmpty()) {
            ItemStack part = parts.get(0);
            int taken = Math.min(left, part.field_77994_a);

            part.field_77994_a -= taken;
            left -= taken;
            materialCount -= taken;

            if (part.field_77994_a <= 0)
                parts.remove(0);
        }

        // Any amount beyond what the pool holds is ignored, and an empty pool resets both the
        // total and the hint.
        if (parts.isEmpty()) {
            materialCount = 0;
            materialStack = null;
        }
        else {
            ItemStack next = parts.get(0);

            // The hint follows the head part, so after the first kind runs out it shows the next
            // kind.
            if (!sameKind(materialStack, next)) {
                materialStack = next.func_77946_l();
                materialStack.field_77994_a = 1;
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    public boolean isActive() {
        return active;
    }

    /** True while a job runs or a network job is held. */
    public boolean isLocked() {
        // toggleEjecting checks this, so the ejecting switch cannot flip while a job or a held
        // network job is running.
        return active || networkJob;
    }

    public boolean isEjecting() {
        return ejecting;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMaterialsRequired() {
        return recipe == null ? 0 : recipe.inputCount;
    }

    public int getInfuseDuration() {
        return recipe == null ? 0 : recipe.duration;
    }

    public boolean isRecipeDisabled(InfuserRecipe recipe) {
        return disabled.contains(recipe.key);
    }

    /** Refused while locked or while the pool is empty. */
    public void toggleEjecting() {
        // The pool total must be positive as well as the tile unlocked, so with nothing pooled the
        // switch stays as it is.
        if (materialCount > 0 && !isLocked()) {
            ejecting = !ejecting;
            func_70296_d();
        }
    }

    @Override
    public void toggleRecipe(String key) {
        // remove returns false when the key was absent, so one call enables a disabled recipe or
        // disables an enabled one.
        if (!disabled.remove(key))
            disabled.add(key);

        // Patterns are marked for rebuild, and the block update makes the server send a new packet
        // carrying the changed disabled set.
        patternsDirty = true;
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d,
            field_145849_e);
    }

    @Override
    public void setDisabledRecipes(Set<String> keys) {
        // Replaces the whole set instead of merging, then follows the same dirty and update steps
        // as toggleRecipe.
        disabled.clear();
        disabled.addAll(keys);
        patternsDirty = true;
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d,
            field_145849_e);
    }

    @Override
    public Set<String> getDisabledRecipes() {
        // Callers get a read-only view of the live set, so it reflects later toggles.
        return Collections.unmodifiableSet(disabled);
    }

    @Override
    public boolean hasRecipe(String key) {
        return InfuserRecipes.byKey(key) != null;
    }

    @Override
    public Collection<String> recipeKeys() {
        List<String> keys = new ArrayList<String>();

        for (InfuserRecipe recipe : InfuserRecipes.all())
            keys.add(recipe.key);

        return keys;
    }

    @Override
    public String settingsMark() {
        return "FAINF1";
    }

    /** Whether materials, energy, progress, switches or slot contents are
     * worth keeping on the dropped item. */
    @Override
    public boolean hasState() {
        // A material hint counts only with a positive total, and any non-null slot counts as well.
        if ((materialStack != null && materialCount > 0) || energy > 0
            || progress > 0 || !disabled.isEmpty())
            return true;

        for (ItemStack stack : stacks)
            if (stack != null)
                return true;

        return false;
    }

    /** An infuser item carrying the slots and state in NBT. */
    @Override
    public ItemStack toItem() {
        // Slots and state go under the "Infuser" key; restoreFrom reads them back through
        // ItemBlockInfuser.contents.
        ItemStack item = new ItemStack(FineMachinery.infuser);
        NBTTagCompound contents = new NBTTagCompound();
        writeSlots(contents);
        writeState(contents);

        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("Infuser", contents);
        item.func_77982_d(tag);
        return item;
    }

    @Override
    public void restoreFrom(ItemStack item) {
        NBTTagCompound contents = ItemBlockInfuser.contents(item);

        // An item with no contents leaves the tile's current state untouched and skips the update
        // calls.
        if (contents != null) {
            readSlots(contents);
            readState(contents);
            func_70296_d();
            field_145850_b.func_147471_g(field_145851_c, field_145848_d,
                field_145849_e);
        }
    }

    public void provideCrafting(ICraftingProviderHelper helper) {
        FineMachinery.proxy.infuserProvide(this, helper);
    }

    public boolean isBusy() {
        return FineMachinery.proxy.infuserBusy(this);
    }

    public boolean pushPattern(ICraftingPatternDetails details,
        InventoryCrafting table) {

        return FineMachinery.proxy.infuserPush(this, details, table);
    }

    @Override
    protected void networkChanged() {
        patternsDirty = true;
    }

    public double getIdlePowerUsage() {
        return 1.0D;
    }

    public ItemStack getMachineRepresentation() {
        return new ItemStack(FineMachinery.infuser);
    }

    /** Forge RF; on the client the synced flags answer. */
    public boolean canConnectEnergy(ForgeDirection from) {
        // The client cannot ask the proxy, so it answers from flags the server sent.
        return field_145850_b != null && field_145850_b.field_72995_K
            ? (clientFlags & FLAG_ACCEPTS_RF) != 0
            : FineMachinery.proxy.infuserAcceptsRF();
    }

    public int receiveEnergy(ForgeDirection from, int maxReceive,
        boolean simulate) {

        return FineMachinery.proxy.infuserReceiveRF(this, maxReceive,
            simulate);
    }

    public int extractEnergy(ForgeDirection from, int maxExtract,
        boolean simulate) {

        // Energy is only taken in; nothing is ever extracted over RF.
        return 0;
    }

    public int getEnergyStored(ForgeDirection from) {
        return energy;
    }

    public int getMaxEnergyStored(ForgeDirection from) {
        return FineMachinery.proxy.infuserEnergyCapacity(this);
    }

    /** IC2 EU. */
    public boolean acceptsEnergyFrom(TileEntity emitter,
        ForgeDirection direction) {

        return field_145850_b != null && field_145850_b.field_72995_K
            ? (clientFlags & FLAG_ACCEPTS_EU) != 0
            : FineMachinery.proxy.infuserAcceptsEU();
    }

    public double getDemandedEnergy() {
        return FineMachinery.proxy.infuserDemandedEU(this);
    }

    public int getSinkTier() {
        return FineMachinery.proxy.infuserSinkTier();
    }

    public double injectEnergy(ForgeDirection directionFrom, double amount,
        double voltage) {

        return FineMachinery.proxy.infuserInjectEU(this, directionFrom,
            amount, voltage);
    }

    @Override
    public String func_145825_b() {
        return "container.finemachinery.infuser";
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Both checks pass the disabled set, so items that only serve disabled recipes are
        // refused; the output slot accepts nothing.
        if (slot == SLOT_INPUT)
            return InfuserRecipes.isIngredient(stack, disabled);

        return slot == SLOT_CATALYST
            && InfuserRecipes.isCatalyst(stack, disabled);
    }

    // Every side sees all three slots, while insertion follows func_94041_b and extraction is
    // allowed from the output slot only.
    public int[] func_94128_d(int side) {
        return SLOTS;
    }

    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        return func_94041_b(slot, stack);
    }

    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        return slot == SLOT_OUTPUT;
    }

    private void writeSlots(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();

        // Only filled slots are written, each tagged with its slot index.
        for (int i = 0; i < SIZE; ++i)
            if (stacks[i] != null) {
                NBTTagCompound entry = new NBTTagCompound();
                entry.func_74768_a("Slot", i);
                stacks[i].func_77955_b(entry);
                list.func_74742_a(entry);
            }

        tag.func_74782_a("Inventory", list);
    }

    private void readSlots(NBTTagCompound tag) {
        NBTTagList list = tag.func_150295_c("Inventory", 10);

        // Slots are emptied first so any slot absent from the list ends up empty, and entries with
        // an index outside 0 to SIZE-1 are skipped.
        for (int i = 0; i < SIZE; ++i)
            stacks[i] = null;

        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound entry = list.func_150305_b(i);
            int slot = entry.func_74762_e("Slot");

            if (slot >= 0 && slot < SIZE)
                stacks[slot] = ItemStack.func_77949_a(entry);
        }
    }

    private void writeState(NBTTagCompound tag) {
        tag.func_74768_a("MaterialCount", materialCount);

        if (materialStack != null)
            tag.func_74782_a("MaterialStack",
                materialStack.func_77955_b(new NBTTagCompound()));

        NBTTagList kinds = new NBTTagList();

        // Each part is saved as a one-item stack, and its real amount goes in a separate int
        // "Amount" that readState restores after reading the stack.
        for (ItemStack part : parts) {
            ItemStack one = part.func_77946_l();
            one.field_77994_a = 1;

            NBTTagCompound entry = one.func_77955_b(new NBTTagCompound());
            entry.func_74768_a("Amount", part.field_77994_a);
            kinds.func_74742_a(entry);
        }

        tag.func_74782_a("Parts", kinds);
        tag.func_74768_a("Progress", progress);
        tag.func_74757_a("Ejecting", ejecting);
        tag.func_74768_a("Energy", energy);
        writeDisabled(tag, disabled);
    }

    private void readState(NBTTagCompound tag) {
        materialCount = tag.func_74762_e("MaterialCount");
        materialStack = tag.func_74764_b("MaterialStack")
            ? ItemStack.func_77949_a(tag.func_74775_l("MaterialStack"))
            : null;

        // Saves without parts turn the hint into the single part.
        parts.clear();

        // Type 9 is an NBT list and 10 a compound; if "Parts" is missing or not a list, the else
        // branch rebuilds the pool from the hint. Example: MaterialCount 12 with a hint of A gives
        // one part A×12.
        if (tag.func_150297_b("Parts", 9)) {
            NBTTagList kinds = tag.func_150295_c("Parts", 10);

            for (int i = 0; i < kinds.func_74745_c(); ++i) {
                NBTTagCompound entry = kinds.func_150305_b(i);
                ItemStack part = ItemStack.func_77949_a(entry);

                // Entries that yield no stack are skipped, so the part sizes can then sum to less
                // than the stored total.
                if (part != null) {
                    part.field_77994_a = entry.func_74762_e("Amount");
                    parts.add(part);
                }
            }
        }
        else if (materialStack != null && materialCount > 0) {
            ItemStack part = materialStack.func_77946_l();
            part.field_77994_a = materialCount;
            parts.add(part);
        }
        progress = tag.func_74762_e("Progress");
        ejecting = tag.func_74767_n("Ejecting");
        energy = tag.func_74762_e("Energy");
        readDisabled(tag, disabled);
    }

    static void writeDisabled(NBTTagCompound tag, Set<String> disabled) {
        NBTTagList list = new NBTTagList();

        for (String key : disabled)
            list.func_74742_a(new NBTTagString(key));

        tag.func_74782_a("DisabledRecipes", list);
    }

    static void readDisabled(NBTTagCompound tag, Set<String> disabled) {
        // Type 8 selects a list of strings; a missing tag reads as an empty list, which leaves the
        // set cleared.
        NBTTagList list = tag.func_150295_c("DisabledRecipes", 8);
        disabled.clear();

        for (int i = 0; i < list.func_74745_c(); ++i)
            disabled.add(list.func_150307_f(i));
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        readState(tag);
        // NetworkJob is stored only in the world save, not in the item NBT from toItem.
        networkJob = tag.func_74767_n("NetworkJob");
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        writeState(tag);
        tag.func_74757_a("NetworkJob", networkJob);
    }

    @Override
    public Packet func_145844_m() {
        // The client receives only the active and job flags, the kind count, the RF and EU bits,
        // the hint and the disabled set; progress, energy and the parts themselves are not sent.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("Active", active);
        tag.func_74757_a("Job", networkJob);
        tag.func_74768_a("Kinds", parts.size());
        tag.func_74768_a("Flags",
            FineMachinery.proxy.infuserFlags(this) & (FLAG_ACCEPTS_RF
            | FLAG_ACCEPTS_EU));

        if (materialStack != null)
            tag.func_74782_a("Material",
                materialStack.func_77955_b(new NBTTagCompound()));

        writeDisabled(tag, disabled);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d,
            field_145849_e, 1, tag);
    }

    @Override
    public void onDataPacket(NetworkManager manager,
        S35PacketUpdateTileEntity packet) {

        NBTTagCompound tag = packet.func_148857_g();
        // The old value is kept so the block is refreshed only when the active state actually
        // flips.
        boolean wasActive = active;

        active = tag.func_74767_n("Active");
        networkJob = tag.func_74767_n("Job");
        clientKinds = tag.func_74762_e("Kinds");
        clientFlags = tag.func_74762_e("Flags");
        materialStack = tag.func_74764_b("Material")
            ? ItemStack.func_77949_a(tag.func_74775_l("Material"))
            : null;
        readDisabled(tag, disabled);

        // The call covers just this tile's own position as both corners of the range.
        if (wasActive != active)
            field_145850_b.func_147458_c(field_145851_c, field_145848_d,
                field_145849_e, field_145851_c, field_145848_d,
                field_145849_e);
    }
}
