/*
 * Exposes script methods that add and remove Neutron Infuser recipes and remove Neutronium
 * Compressor recipes. Each method wraps its change in an undoable action handed to
 * MineTweakerAPI.apply. add checks its numbers first, then converts input and catalyst through
 * ingredient, and builds an InfuserRecipe only when both convert. Infuser add and remove change
 * InfuserRecipes as soon as the action applies. A compressor removal only queues itself in
 * COMPRESSOR_REMOVALS, and applyCompressorRemovals, called from the post-reload hook, later runs
 * each queued removal against CompressorManager.
 */
package su.telmenia.finemachinery.compat;

import fox.spiteful.avaritia.crafting.CompressorManager;
import fox.spiteful.avaritia.crafting.CompressorRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import minetweaker.IUndoableAction;
import minetweaker.MineTweakerAPI;
import minetweaker.api.item.IIngredient;
import minetweaker.api.item.IItemStack;
import minetweaker.api.minecraft.MineTweakerMC;
import minetweaker.api.oredict.IOreDictEntry;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;

/**
 * CraftTweaker recipes for the Neutron Infuser, plus removal of Neutronium Compressor recipes.
 * Every argument of {@link #add} is validated by hand and reported through the script log.
 */
@ZenClass("mods.finemachinery.Infuser")
public final class InfuserTweaker {

    /**
     * Compressor removals queued by scripts, in the order they were applied;
     * applyCompressorRemovals runs each entry, and an entry's own undo takes it back out.
     */
    private static final List<RemoveCompressor> COMPRESSOR_REMOVALS = new ArrayList<>();

    private InfuserTweaker() {}

    @ZenMethod
    public static void add(IItemStack output, IIngredient input, int inputCount, IIngredient catalyst,
                           int durationTicks, int energyPerTick) {
        // Zero energy per tick is accepted, but input count and duration must be at least 1; for
        // example inputCount 0 is logged and no action is applied. A null output is printed as
        // null in the message.
        if (output == null || inputCount < 1 || durationTicks < 1 || energyPerTick < 0) {
            MineTweakerAPI.logError("Infuser: wrong recipe for " + output
                + ": need an output, inputCount >= 1, durationTicks >= 1, energyPerTick >= 0");
            return;
        }
        InfuserIngredient in = ingredient(input);
        InfuserIngredient cat = ingredient(catalyst);
        // If either conversion fails, for example a null catalyst or an ingredient with no items,
        // the whole recipe is rejected rather than added with a missing part.
        if (in == null || cat == null) {
            MineTweakerAPI.logError("Infuser: input and catalyst of " + output
                + " must be an item, an ore dictionary entry or a | b");
            return;
        }
        ItemStack result = MineTweakerMC.getItemStack(output);
        MineTweakerAPI.apply(new Add(new InfuserRecipe(result, in, inputCount, cat, durationTicks, energyPerTick)));
    }

    @ZenMethod
    public static void remove(IItemStack output) {
        if (output == null) {
            MineTweakerAPI.logError("Infuser: nothing to remove");
            return;
        }
        MineTweakerAPI.apply(new Remove(MineTweakerMC.getItemStack(output)));
    }

    @ZenMethod
    public static void removeAll() {
        // A null output makes Remove match every recipe, which is how removing all recipes is
        // expressed.
        MineTweakerAPI.apply(new Remove(null));
    }

    /**
     * Also takes the recipe out of Avaritia's {@code CompressorManager}. Applying the action only
     * queues the removal; it is carried out by {@link #applyCompressorRemovals}, which runs after
     * every script has been reloaded.
     */
    @ZenMethod
    public static void removeCompressor(IItemStack output) {
        if (output == null) {
            MineTweakerAPI.logError("Infuser: nothing to remove from the compressor");
            return;
        }
        MineTweakerAPI.apply(new RemoveCompressor(MineTweakerMC.getItemStack(output)));
    }

    /** Run from {@link MineTweakerCompat}'s post-reload hook. */
    static void applyCompressorRemovals() {
        // Removals run in queue order, so a later removal sees the recipe list already cut down by
        // earlier ones.
        for (RemoveCompressor removal : COMPRESSOR_REMOVALS) {
            removal.run();
        }
    }

    /**
     * The order of checks matters. Ore dictionary entries keep their name so matching follows the
     * dictionary, a single stack becomes a one-element list, and anything else (such as a | b) is
     * flattened into the stacks from getItems. Returns null for null or for an ingredient with no
     * items.
     */
    private static InfuserIngredient ingredient(IIngredient value) {
        if (value instanceof IOreDictEntry) {
            return InfuserIngredient.ofOre(((IOreDictEntry) value).getName());
        }
        if (value instanceof IItemStack) {
            return InfuserIngredient.ofStacks(Collections.singletonList(MineTweakerMC.getItemStack((IItemStack) value)));
        }
        if (value == null || value.getItems() == null || value.getItems().isEmpty()) {
            return null;
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (IItemStack item : value.getItems()) {
            stacks.add(MineTweakerMC.getItemStack(item));
        }
        return InfuserIngredient.ofStacks(stacks);
    }

    /**
     * Keeps the recipes it took out so that undo can put the same objects back.
     */
    private static final class RemoveCompressor implements IUndoableAction {
        private final ItemStack output;
        private final List<CompressorRecipe> removed = new ArrayList<>();

        RemoveCompressor(ItemStack output) {
            this.output = output;
        }

        @Override
        public void apply() {
            COMPRESSOR_REMOVALS.add(this);
        }

        /** Executed once every script is loaded. */
        void run() {
            // Compares the queued output with each recipe output using the non-strict itemMatches,
            // so every compressor recipe producing that item is collected, not just the first.
            for (CompressorRecipe recipe : CompressorManager.getRecipes()) {
                if (OreDictionary.itemMatches(output, recipe.getOutput(), false)) {
                    removed.add(recipe);
                }
            }
            // Only a warning: with nothing matched, the removeAll below changes nothing.
            if (removed.isEmpty()) {
                MineTweakerAPI.logWarning("Infuser: the compressor has no recipe for " + output.func_82833_r());
            }
            // Removal happens after the loop rather than inside it, so the recipe list is not
            // modified while it is being iterated.
            CompressorManager.getRecipes().removeAll(removed);
        }

        @Override
        public boolean canUndo() {
            return true;
        }

        @Override
        public void undo() {
            // Leaving the queue first means a later applyCompressorRemovals pass will not remove
            // the restored recipes again.
            COMPRESSOR_REMOVALS.remove(this);
            CompressorManager.getRecipes().addAll(removed);
            removed.clear();
        }

        @Override
        public String describe() {
            return "Taking the Neutronium Compressor recipe for " + output.func_82833_r() + " out";
        }

        @Override
        public String describeUndo() {
            return "Giving the Neutronium Compressor recipe for " + output.func_82833_r() + " back";
        }

        @Override
        public Object getOverrideKey() {
            return null;
        }
    }

    /**
     * Applies immediately; undo takes the same recipe instance back out of InfuserRecipes.
     */
    private static final class Add implements IUndoableAction {
        private final InfuserRecipe recipe;

        Add(InfuserRecipe recipe) {
            this.recipe = recipe;
        }

        @Override
        public void apply() {
            InfuserRecipes.add(recipe);
        }

        @Override
        public boolean canUndo() {
            return true;
        }

        @Override
        public void undo() {
            InfuserRecipes.remove(recipe);
        }

        @Override
        public String describe() {
            return "Adding Neutron Infuser recipe for " + recipe.output.func_82833_r();
        }

        @Override
        public String describeUndo() {
            return "Removing Neutron Infuser recipe for " + recipe.output.func_82833_r();
        }

        @Override
        public Object getOverrideKey() {
            return null;
        }
    }

    private static final class Remove implements IUndoableAction {
        private final ItemStack output;
        private final List<InfuserRecipe> removed = new ArrayList<>();

        Remove(ItemStack output) {
            this.output = output;
        }

        @Override
        public void apply() {
            // Cleared first, so that applying the action again records only the recipes removed
            // this time.
            removed.clear();
            // Matches are collected into a separate list before removeAll, so InfuserRecipes.all()
            // is not changed while it is being walked.
            for (InfuserRecipe recipe : InfuserRecipes.all()) {
                if (output == null || OreDictionary.itemMatches(output, recipe.output, false)) {
                    removed.add(recipe);
                }
            }
            InfuserRecipes.removeAll(removed);
        }

        @Override
        public boolean canUndo() {
            return true;
        }

        @Override
        public void undo() {
            // Restores everything that the last apply took out; the list is then cleared, so a
            // second undo adds nothing.
            InfuserRecipes.addAll(removed);
            removed.clear();
        }

        @Override
        public String describe() {
            return "Removing Neutron Infuser recipes for " + (output == null ? "everything" : output.func_82833_r());
        }

        @Override
        public String describeUndo() {
            // The count reflects what the last apply removed; once undo clears the list it reads
            // 0.
            return "Restoring " + removed.size() + " Neutron Infuser recipes";
        }

        @Override
        public Object getOverrideKey() {
            return null;
        }
    }
}
