/*
 * Builds AE2 pattern details for an infuser recipe, either from an explicit material and catalyst
 * or, for a mixing recipe, from the recipe's first example ingredients. The constructor computes
 * three arrays once: the positional inputs, the condensed inputs (material and catalyst merged
 * when they are the same type) and a single output. getPattern and read form an NBT round trip:
 * getPattern writes the recipe key with material and catalyst tags onto an encoded pattern item,
 * and read looks the key up in InfuserRecipes and rebuilds the details. Only mixed patterns report
 * themselves craftable or substitutable, and only they accept items per slot.
 */
package su.telmenia.finemachinery.pattern;

import appeng.api.AEApi;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEItemStack;

import java.util.Arrays;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;

/**
 * AE2 pattern for the infuser.
 *
 * <p>The pattern names a registered recipe by key. A plain pattern consumes the recipe's input count of
 * one fixed material plus one fixed catalyst; a mixed pattern has one slot per material and one for the
 * catalyst, and accepts any stack matching the recipe's ingredients.</p>
 */
public final class InfuserPatternDetails implements ICraftingPatternDetails {
    /**
     * The recipe key is stored under this name, and isInfusion uses the presence of this entry to
     * tell infusion patterns from grid patterns.
     */
    private static final String TAG = "Infusion";

    private final InfuserRecipe recipe;
    private final boolean mixed;

    /** The material and catalyst; for a mixed pattern these are the recipe's first examples. */
    private final ItemStack material;
    private final ItemStack catalyst;

    private final IAEItemStack[] inputs;
    private final IAEItemStack[] condensed;
    private final IAEItemStack[] outputs;

    private int priority;

    public InfuserPatternDetails(InfuserRecipe recipe, ItemStack material, ItemStack catalyst) {
        this(recipe, material, catalyst, false);
    }

    /**
     * Requires both ingredients to have at least one example, because get(0) is read without a
     * check.
     */
    public static InfuserPatternDetails mixed(InfuserRecipe recipe) {
        return new InfuserPatternDetails(recipe,
            recipe.input.examples().get(0), recipe.catalyst.examples().get(0), true);
    }

    private InfuserPatternDetails(InfuserRecipe recipe, ItemStack material, ItemStack catalyst, boolean mixed) {
        this.recipe = recipe;
        this.mixed = mixed;
        this.material = InfuserIngredient.exact(material);
        this.catalyst = InfuserIngredient.exact(catalyst);

        IStorageHelper storage = AEApi.instance().storage();

        // Setting the size to inputCount lets one AE stack carry the whole material demand; for
        // example, an inputCount of 4 gives a single stack of 4.
        ItemStack allMaterial = this.material.func_77946_l();
        allMaterial.field_77994_a = recipe.inputCount;
        IAEItemStack stackedMaterial = storage.createItemStack(allMaterial);
        IAEItemStack oneCatalyst = storage.createItemStack(this.catalyst);

        // Mixed layout: inputCount single-material slots followed by the catalyst at index
        // inputCount, so an inputCount of 4 gives 5 slots with the catalyst at 4.
        // isValidItemForSlot relies on this order.
        if (mixed) {
            inputs = new IAEItemStack[recipe.inputCount + 1];
            // Arrays.fill puts the same object into every material slot; copy separates them
            // before they are handed out.
            Arrays.fill(inputs, 0, recipe.inputCount, storage.createItemStack(this.material));
            inputs[recipe.inputCount] = oneCatalyst;
        } else {
            // Plain layout: two entries, the stacked material and then one catalyst.
            inputs = new IAEItemStack[] { stackedMaterial, oneCatalyst };
        }

        // Material and catalyst of the same type are condensed into a single requirement.
        if (stackedMaterial.isSameType(oneCatalyst)) {
            IAEItemStack combined = stackedMaterial.copy();
            // Adds the catalyst to the material count; for example, 4 material of the same type as
            // the catalyst condenses to one stack of 5.
            combined.incStackSize(1);
            condensed = new IAEItemStack[] { combined };
        } else {
            condensed = new IAEItemStack[] { stackedMaterial, oneCatalyst };
        }

        outputs = new IAEItemStack[] { storage.createItemStack(recipe.output) };
    }

    public static boolean isInfusion(ItemStack stack) {
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG, 8);
    }

    public static InfuserPatternDetails read(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        // byKey may return null for an unknown key, which leads to the null result further down.
        InfuserRecipe recipe = InfuserRecipes.byKey(tag.func_74779_i(TAG));
        // A mixing recipe is rebuilt from the recipe alone; the stored materials are not consulted.
        if (recipe != null && recipe.mixes()) {
            return mixed(recipe);
        }

        ItemStack material = ItemStack.func_77949_a(tag.func_74775_l("Material"));
        ItemStack catalyst = ItemStack.func_77949_a(tag.func_74775_l("Catalyst"));
        // A pattern whose recipe or materials no longer resolve is rejected.
        return recipe == null || material == null || catalyst == null
            || !recipe.input.matches(material) || !recipe.catalyst.matches(catalyst)
            ? null : new InfuserPatternDetails(recipe, material, catalyst);
    }

    public InfuserRecipe recipe() { return recipe; }
    public boolean isMixed() { return mixed; }
    /**
     * Returns inputCount + 1 for a mixed pattern and 2 for a plain one.
     */
    public int slots() { return inputs.length; }

    @Override
    public ItemStack getPattern() {
        ItemStack pattern = new ItemStack(FineMachinery.encodedPattern);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(TAG, recipe.key);
        // Material and catalyst are written even for mixed patterns, although read ignores them
        // when the recipe mixes.
        tag.func_74782_a("Material", material.func_77955_b(new NBTTagCompound()));
        tag.func_74782_a("Catalyst", catalyst.func_77955_b(new NBTTagCompound()));
        pattern.func_77982_d(tag);
        return pattern;
    }

    @Override
    public boolean isValidItemForSlot(int slot, ItemStack stack, World world) {
        // Plain patterns accept nothing per slot, and out-of-range slots are rejected before the
        // catalyst index comparison.
        if (!mixed || stack == null || stack.func_77942_o() || slot < 0 || slot >= inputs.length) {
            return false;
        }
        // Index inputCount is the catalyst slot; every lower index takes material.
        return slot == recipe.inputCount ? recipe.catalyst.matches(stack) : recipe.input.matches(stack);
    }

    @Override
    public boolean isCraftable() {
        return mixed;
    }

    @Override
    public boolean canSubstitute() {
        return mixed;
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
    public ItemStack getOutput(InventoryCrafting table, World world) {
        // The result comes from the recipe alone and does not depend on the table contents.
        return recipe.output.func_77946_l();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    private static IAEItemStack[] copy(IAEItemStack[] array) {
        IAEItemStack[] copy = new IAEItemStack[array.length];
        for (int i = 0; i < array.length; i++) {
            copy[i] = array[i].copy();
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InfuserPatternDetails)) {
            return false;
        }
        InfuserPatternDetails o = (InfuserPatternDetails) obj;
        // Mixed patterns are equal by recipe key, inputCount and the mixed flag alone; plain
        // patterns must also have equal material and catalyst stacks.
        return recipe.key.equals(o.recipe.key) && recipe.inputCount == o.recipe.inputCount
            && mixed == o.mixed && (mixed
            || (ItemStack.func_77989_b(material, o.material) && ItemStack.func_77989_b(catalyst, o.catalyst)));
    }

    @Override
    public int hashCode() {
        // Uses only the key and inputCount, which equals always compares, so equal details always
        // hash alike.
        return recipe.key.hashCode() * 31 + recipe.inputCount;
    }
}
