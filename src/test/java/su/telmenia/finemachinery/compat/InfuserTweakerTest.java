/*
 * Calls the MineTweaker script methods of InfuserTweaker and InfuserTweakerOld directly and checks
 * their effect on the infuser and compressor recipe lists. Both lists are copied when the test
 * object is built and put back after each test, so recipes added or removed here do not reach
 * other tests. One test covers adding, removing and undoing. The other shows that a compressor
 * removal takes effect only inside a host reload, and that the next reload undoes it.
 */
package su.telmenia.finemachinery.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fox.spiteful.avaritia.crafting.CompressorManager;
import fox.spiteful.avaritia.crafting.CompressorRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import minetweaker.IUndoableAction;
import minetweaker.MineTweakerAPI;
import minetweaker.MineTweakerImplementationAPI;
import minetweaker.api.item.IItemStack;
import minetweaker.api.minecraft.MineTweakerMC;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import org.junit.After;
import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;

/** The script methods as a MineTweaker script calls them, under both names. */
public class InfuserTweakerTest {
    private final Game game = new Game();
    /**
     * Snapshots taken for each test instance before the test body runs; restore() and added()
     * compare against them.
     */
    private final List<InfuserRecipe> recipes = new ArrayList<InfuserRecipe>(InfuserRecipes.all());
    private final List<CompressorRecipe> compressor = new ArrayList<CompressorRecipe>(CompressorManager.getRecipes());

    @After
    public void restore() {
        // The reload runs first, so the snapshots written back after it are what the next test
        // sees.
        MineTweakerImplementationAPI.reload();
        InfuserRecipes.removeAll(new ArrayList<InfuserRecipe>(InfuserRecipes.all()));
        InfuserRecipes.addAll(recipes);
        CompressorManager.getRecipes().clear();
        CompressorManager.getRecipes().addAll(compressor);
        MineTweakerAPI.clearLog();
    }

    private static ItemStack tip(int tier) {
        // The drill tip item, with its tier as the damage value.
        return new ItemStack(FineMachinery.drillTip, 1, tier);
    }

    private static IItemStack item(ItemStack stack) {
        return MineTweakerMC.getIItemStack(stack);
    }

    /**
     * Recipes present now but absent from the snapshot, in the list's own order; index 0 is the
     * first one added.
     */
    private List<InfuserRecipe> added() {
        List<InfuserRecipe> added = new ArrayList<InfuserRecipe>(InfuserRecipes.all());
        added.removeAll(recipes);
        return added;
    }

    @Test
    public void addRemoveAndRemoveAllChangeTheRecipesUntilUndone() {
        assertTrue(MineTweakerAPI.getRegisteredClasses().containsAll(
                Arrays.asList(InfuserTweaker.class, InfuserTweakerOld.class)));
        InfuserTweaker.add(item(tip(9)), item(tip(0)), 4, MineTweakerMC.getOreDict("ingotIron"), 100, 10);
        // The old name, with an input that accepts either of two tips and a single tip as
        // catalyst.
        InfuserTweakerOld.add(item(tip(8)), item(tip(1)).or(item(tip(2))), 2, item(tip(0)), 50, 0);
        List<InfuserRecipe> added = added();
        assertEquals(2, added.size());
        InfuserRecipe ore = added.get(0);
        // matches takes the input and then the catalyst. The ore-dict catalyst accepts the item
        // listed under ingotIron but not another tip.
        assertTrue(ore.matches(tip(0), new ItemStack(Items.field_151042_j)));
        assertFalse(ore.matches(tip(0), tip(1)));
        assertEquals(Arrays.asList(4, 100, 10), Arrays.asList(ore.inputCount, ore.duration, ore.energyPerTick));
        InfuserRecipe either = added.get(1);
        assertTrue(either.matches(tip(1), tip(0)) && either.matches(tip(2), tip(0)));
        assertFalse(either.matches(tip(3), tip(0)));

        int errors = MineTweakerAPI.getErrors().size();
        // A count of 0, a null input and a null output each log one error and change no recipe.
        InfuserTweaker.add(item(tip(9)), item(tip(0)), 0, item(tip(1)), 100, 10);
        InfuserTweaker.add(item(tip(9)), null, 1, item(tip(1)), 100, 10);
        InfuserTweaker.remove(null);
        assertEquals(errors + 3, MineTweakerAPI.getErrors().size());
        assertEquals(2, added().size());

        // Removal is by output, so only the recipe making tip 9 goes and the old-name recipe
        // survives.
        InfuserTweaker.remove(item(tip(9)));
        assertEquals(Arrays.asList(either), added());
        InfuserTweakerOld.removeAll();
        assertTrue(InfuserRecipes.all().isEmpty());
        List<IUndoableAction> applied = MineTweakerAPI.getAppliedActions();
        // Undoing only the last action, the removeAll, brings back everything it took: the
        // snapshot plus the surviving recipe.
        applied.get(applied.size() - 1).undo();
        assertEquals(recipes.size() + 1, InfuserRecipes.all().size());
        // A reload undoes every applied action and leaves exactly the snapshot, compared without
        // regard to order.
        MineTweakerImplementationAPI.reload();
        assertEquals(new HashSet<InfuserRecipe>(recipes), new HashSet<InfuserRecipe>(InfuserRecipes.all()));
    }

    @Test
    public void removeCompressorIsCarriedOutWhenTheHostReloads() {
        CompressorRecipe recipe = CompressorManager.addRecipe(tip(5), 300, tip(4));
        final IItemStack output = item(tip(5));
        // Called outside a reload, the removal is held back and the recipe stays.
        InfuserTweaker.removeCompressor(output);
        assertTrue(CompressorManager.getRecipes().contains(recipe));

        int warnings = MineTweakerAPI.getWarnings().size();
        MineTweakerImplementationAPI.reload(new Runnable() {
            @Override
            public void run() {
                // Inside the reload both names act. Tip 6 has no compressor recipe, which logs one
                // warning rather than an error.
                InfuserTweakerOld.removeCompressor(output);
                InfuserTweaker.removeCompressor(item(tip(6)));
            }
        });
        assertFalse(CompressorManager.getRecipes().contains(recipe));
        assertEquals(warnings + 1, MineTweakerAPI.getWarnings().size());

        MineTweakerImplementationAPI.reload();
        // The next reload restores the removed recipe.
        assertTrue(CompressorManager.getRecipes().contains(recipe));
    }
}
