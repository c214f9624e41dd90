package su.telmenia.finemachinery.pattern;

import static su.telmenia.finemachinery.pattern.ExtremePatternDetails.copy;

import appeng.api.AEApi;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;

/**
 * AE2 pattern for the QED assembler.
 *
 * <p>The pattern names a QED recipe by key. Its inputs are the recipe's nine grid cells, one item each; a
 * slot takes what the recipe's cell takes, and substitutes are allowed where the recipe has any.</p>
 */
public final class QedPatternDetails implements ICraftingPatternDetails {
    private static final String TAG = "QedRecipe";

    private final QedRecipe recipe;

    private final IAEItemStack[] inputs;
    private final IAEItemStack[] condensed;
    private final IAEItemStack[] outputs;

    private int priority;

    public QedPatternDetails(QedRecipe recipe) {
        this.recipe = recipe;

        IStorageHelper storage = AEApi.instance().storage();
        inputs = new IAEItemStack[QedRecipes.GRID];
        IItemList<IAEItemStack> list = storage.createItemList();
        for (int i = 0; i < QedRecipes.GRID; i++) {
            inputs[i] = storage.createItemStack(recipe.grid[i]);
            if (inputs[i] != null) {
                list.add(inputs[i].copy());
            }
        }

        List<IAEItemStack> all = new ArrayList<IAEItemStack>();
        for (IAEItemStack input : list) {
            all.add(input.copy());
        }
        condensed = all.toArray(new IAEItemStack[all.size()]);

        outputs = new IAEItemStack[] { storage.createItemStack(recipe.output) };
    }

    public static boolean isQed(ItemStack stack) {
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG, 8);
    }

    /** The pattern of the recipe the stack names, or null when no such recipe is known. */
    public static QedPatternDetails read(ItemStack stack) {
        QedRecipe recipe = QedRecipes.byKey(stack.func_77978_p().func_74779_i(TAG));
        return recipe == null ? null : new QedPatternDetails(recipe);
    }

    public QedRecipe recipe() { return recipe; }

    @Override
    public ItemStack getPattern() {
        ItemStack pattern = new ItemStack(FineMachinery.encodedPattern);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(TAG, recipe.key);
        pattern.func_77982_d(tag);
        return pattern;
    }

    @Override
    public boolean isValidItemForSlot(int slot, ItemStack stack, World world) {
        if (stack == null || slot < 0 || slot >= QedRecipes.GRID || recipe.grid[slot] == null) {
            return false;
        }
        // A recipe that came from the server carries no IRecipe; its cell takes the stack it shows.
        Object cell = recipe.recipe == null ? recipe.grid[slot] : cellInput(recipe.recipe, slot);
        if (cell instanceof ItemStack) {
            return OreDictionary.itemMatches((ItemStack) cell, stack, false);
        }
        if (cell instanceof List) {
            for (Object option : (List<?>) cell) {
                if (option instanceof ItemStack && OreDictionary.itemMatches((ItemStack) option, stack, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The recipe's input for a filled grid cell. The recipe's inputs land on the grid in their order and
     * an empty input leaves its cell empty, so the n-th filled input is the n-th filled cell.
     */
    private Object cellInput(IRecipe source, int slot) {
        Object[] input;
        if (source instanceof ShapedOreRecipe) {
            input = ((ShapedOreRecipe) source).getInput();
        } else if (source instanceof ShapedRecipes) {
            input = ((ShapedRecipes) source).field_77574_d;
        } else if (source instanceof ShapelessOreRecipe) {
            input = ((ShapelessOreRecipe) source).getInput().toArray();
        } else if (source instanceof ShapelessRecipes) {
            input = ((ShapelessRecipes) source).field_77579_b.toArray();
        } else {
            return null;
        }
        int filled = 0;
        for (int i = 0; i < slot; i++) {
            if (recipe.grid[i] != null) {
                filled++;
            }
        }
        for (Object in : input) {
            if (in != null && filled-- == 0) {
                return in;
            }
        }
        return null;
    }

    @Override
    public boolean isCraftable() {
        return true;
    }

    @Override
    public boolean canSubstitute() {
        return recipe.substitutes;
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

    /** What the recipe makes of the table, or null when the table does not fit it. */
    @Override
    public ItemStack getOutput(InventoryCrafting table, World world) {
        if (recipe.recipe == null) {
            return recipe.output.func_77946_l();
        }
        return recipe.recipe.func_77569_a(table, world) ? recipe.recipe.func_77572_b(table) : null;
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
    public boolean equals(Object obj) {
        return obj instanceof QedPatternDetails && recipe.key.equals(((QedPatternDetails) obj).recipe.key);
    }

    @Override
    public int hashCode() {
        return recipe.key.hashCode();
    }
}
