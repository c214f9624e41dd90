/*
 * Wraps a decoded PatternData as an AE2 crafting pattern. The constructor turns each of the 81
 * grid cells into an AE stack and merges the non-empty ones in a storage item list to form the
 * condensed inputs. It also wraps the single output. Getters return per-element copies so callers
 * cannot change the arrays held here. Slot checks and the crafted output are delegated to
 * FineMachinery.proxy. Equality depends only on the stored pattern stack.
 */
package su.telmenia.finemachinery.pattern;

import appeng.api.AEApi;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import su.telmenia.finemachinery.FineMachinery;

/**
 * An extreme crafting recipe as an AE2 pattern.
 *
 * <p>The whole 9x9 grid and the result are taken literally from the stored {@link PatternData}; slot
 * validation and the crafted output are delegated to the proxy.</p>
 */
public final class ExtremePatternDetails implements ICraftingPatternDetails {
    private final ItemStack pattern;
    private final PatternData data;
    private final IAEItemStack[] inputs;
    private final IAEItemStack[] condensed;
    private final IAEItemStack[] outputs;
    /**
     * Only changed through setPriority, and ignored by equals and hashCode.
     */
    private int priority;

    public ExtremePatternDetails(ItemStack pattern, PatternData data) {
        this(pattern, data, AEApi.instance().storage());
    }

    public ExtremePatternDetails(ItemStack pattern, PatternData data, IStorageHelper storage) {
        this.pattern = pattern.func_77946_l();
        this.data = data;
        this.inputs = new IAEItemStack[PatternData.SLOTS];

        IItemList<IAEItemStack> list = storage.createItemList();
        for (int i = 0; i < PatternData.SLOTS; i++) {
            // Empty cells stay null, so inputs keeps all 81 positions and index i always matches
            // grid slot i.
            inputs[i] = storage.createItemStack(data.grid[i]);
            if (inputs[i] != null) {
                // The item list merges stacks of the same type, so four cells holding the same
                // item condense to one entry of size 4.
                list.add(inputs[i].copy());
            }
        }

        List<IAEItemStack> all = new ArrayList<>();
        // The list is read back into an array of copies, so the condensed entries are not the
        // list's own objects.
        for (IAEItemStack input : list) {
            all.add(input.copy());
        }
        this.condensed = all.toArray(new IAEItemStack[all.size()]);

        // Exactly one output, at index 0, is used for both the plain and the condensed outputs.
        this.outputs = new IAEItemStack[] { storage.createItemStack(data.output) };
    }

    @Override
    public ItemStack getPattern() {
        return pattern.func_77946_l();
    }

    @Override
    public boolean isCraftable() {
        return true;
    }

    @Override
    public boolean canSubstitute() {
        // Substitution is advertised only when some slot holds a plain material registered in the ore dictionary.
        for (ItemStack slot : data.grid) {
            // plainMaterial rejects null, so empty cells never enable substitution.
            if (plainMaterial(slot) && OreDictionary.getOreIDs(slot).length > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IAEItemStack[] getInputs() {
        return copy(inputs);
    }

    @Override
    public IAEItemStack[] getCondensedInputs() {
        return copy(condensed);
    }

    @Override
    public IAEItemStack[] getOutputs() {
        return copy(outputs);
    }

    @Override
    public IAEItemStack[] getCondensedOutputs() {
        return copy(outputs);
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean isValidItemForSlot(int slot, ItemStack stack, World world) {
        return FineMachinery.proxy.patternSlotValid(this, slot, stack, world);
    }

    @Override
    public ItemStack getOutput(InventoryCrafting table, World world) {
        return FineMachinery.proxy.patternOutput(this, table, world);
    }

    public PatternData data() {
        return data;
    }

    /** A stack without NBT, not damageable and without a container item. */
    public static boolean plainMaterial(ItemStack stack) {
        return stack != null && !stack.func_77942_o() && !stack.func_77984_f() && !stack.func_77973_b().hasContainerItem(stack);
    }

    static IAEItemStack[] copy(IAEItemStack[] array) {
        IAEItemStack[] copy = new IAEItemStack[array.length];
        for (int i = 0; i < array.length; i++) {
            // Null entries are kept as null, which preserves the empty grid positions in
            // getInputs.
            copy[i] = array[i] == null ? null : array[i].copy();
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        // Two details are equal when their pattern stacks compare equal; priority and the parsed
        // data play no part.
        return obj instanceof ExtremePatternDetails && ItemStack.func_77989_b(pattern, ((ExtremePatternDetails) obj).pattern);
    }

    @Override
    public int hashCode() {
        return pattern.func_77978_p().hashCode();
    }
}
