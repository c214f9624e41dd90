/*
 * Runs the QED assembler on an ME grid and checks which patterns the grid is offered and how a
 * pushed job is taken, powered by crystal flux and delivered to storage. It also checks how a
 * pattern is written to an item and read back. Test items are registered once in static code, with
 * CHIP and ALT under one ore name. ORE and PLAIN are added to the global ender-constructor list
 * before each test and removed, with THIRD_RECIPE, after it. Helpers place a machine with crystals
 * and tick it, find an offered pattern or a recipe by output item, and put items into grid
 * storage.
 */
package su.telmenia.finemachinery.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.Grid;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.security.BaseActionSource;

import com.rwtema.extrautils.block.BlockEnderConstructor;
import com.rwtema.extrautils.tileentity.enderconstructor.EnderConstructorRecipesHandler;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.client.gui.GuiQed;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.pattern.QedPatternDetails;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class QedServerTest {
    /**
     * Six items, each registered under the "qedtest:" prefix, so recipes and stacks here use items
     * no other code knows.
     */
    private static final Item CHIP = item("chip"), ALT = item("alt"), PART = item("part"), OUT = item("out"),
            OTHER = item("other"), THIRD = item("third");

    static {
        // CHIP and ALT share the ore name, so the G cell of ORE accepts either; tests check that
        // ALT is accepted.
        OreDictionary.registerOre("gemQedTest", CHIP);
        OreDictionary.registerOre("gemQedTest", ALT);
    }

    /** Two cells: a gem of the ore name and a part of any damage; makes two OUT. */
    private static final IRecipe ORE = new ShapedOreRecipe(new ItemStack(OUT, 2), "GP", 'G', "gemQedTest", 'P',
            new ItemStack(PART, 1, OreDictionary.WILDCARD_VALUE));
    /**
     * A one-cell recipe with an exact stack: it offers no substitution and refuses other damage
     * values.
     */
    private static final IRecipe PLAIN = new ShapedRecipes(1, 1, new ItemStack[] {new ItemStack(PART)},
            new ItemStack(OTHER));
    /**
     * Not added before each test; tests add it part way through to check that a later recipe is
     * picked up. The teardown removes it even when a test never added it.
     */
    private static final IRecipe THIRD_RECIPE = new ShapedRecipes(1, 1, new ItemStack[] {new ItemStack(CHIP)},
            new ItemStack(THIRD));

    private final Game game = new Game();

    /**
     * Gives the item a name and registers it under "qedtest:" plus that name.
     */
    private static Item item(String name) {
        Item item = new Item().func_77655_b("qedtest." + name);
        Item.field_150901_e.register("qedtest:" + name, item);
        return item;
    }

    @Before
    public void addRecipes() {
        // ORE is added before PLAIN, so ORE's entry comes first in QedRecipes.all().
        EnderConstructorRecipesHandler.recipes.add(ORE);
        EnderConstructorRecipesHandler.recipes.add(PLAIN);
    }

    @After
    public void removeRecipes() {
        EnderConstructorRecipesHandler.recipes.remove(ORE);
        EnderConstructorRecipesHandler.recipes.remove(PLAIN);
        EnderConstructorRecipesHandler.recipes.remove(THIRD_RECIPE);
    }

    /**
     * Places the machine at (x, 64, 0) and, with a positive count, fills the crystal slot. It then
     * ticks twice before any test reads the grid.
     */
    private TileQedAssembler place(int x, int crystals) {
        TileQedAssembler tile = game.place(new ItemStack(FineMachinery.qedAssembler), x, 64, 0);
        if (crystals > 0) {
            tile.func_70299_a(TileQedAssembler.SLOT_CRYSTALS, new ItemStack(BlockEnderConstructor.instance, crystals, 2));
        }
        game.tick(2);
        return tile;
    }

    /**
     * Cast to Grid to reach its storage(), crafting() and security() accessors.
     */
    private static Grid grid(TileQedAssembler tile) {
        return (Grid) tile.getActionableNode().getGrid();
    }

    /** The QED pattern the grid offers for the output item, or null. */
    private static QedPatternDetails offered(Grid grid, Item output) {
        // Returns the first QED pattern whose first output is the item; patterns of other kinds
        // are skipped.
        for (ICraftingPatternDetails details : grid.crafting().getPatterns()) {
            if (details instanceof QedPatternDetails && details.getOutputs()[0].getItem() == output) {
                return (QedPatternDetails) details;
            }
        }
        return null;
    }

    private static QedRecipe recipe(Item output) {
        // The first recipe in the current list whose output is the item, matched by identity.
        for (QedRecipe recipe : QedRecipes.all()) {
            if (recipe.output.func_77973_b() == output) {
                return recipe;
            }
        }
        return null;
    }

    /**
     * MODULATE, so the items really go into storage rather than being simulated.
     */
    private static void stock(Grid grid, Item item, int count) {
        grid.storage().injectItems(AEApi.instance().storage().createItemStack(new ItemStack(item, count)),
                Actionable.MODULATE, new BaseActionSource());
    }

    @Test
    public void pushedJobIsCraftedByFluxAndDelivered() {
        // Four crystals, so the flux per tick is four times FLUX_PER_CRYSTAL.
        TileQedAssembler tile = place(0, 4);
        Grid grid = grid(tile);
        QedPatternDetails pattern = offered(grid, OUT);
        assertNotNull(pattern);
        // ORE takes one CHIP and one PART per craft, so two of each is enough for two jobs.
        stock(grid, CHIP, 2);
        stock(grid, PART, 2);

        assertTrue(grid.crafting().runJob(pattern));
        assertTrue(tile.isLocked());
        // The pending output shows ORE's count of two.
        assertEquals(2, tile.getVisible(TileQedAssembler.VISIBLE_PENDING).field_77994_a);
        assertSame(CHIP, tile.getVisible(0).func_77973_b());
        // Locked: the second job is refused and its inputs stay in storage.
        assertFalse(grid.crafting().runJob(pattern));
        // Two CHIP were stocked and the first job took one, so one is left.
        assertEquals(1, grid.storage().count(new ItemStack(CHIP)));

        // Ticks needed to collect a craft's flux; for example, with FLUX_PER_CRAFT 400 and
        // FLUX_PER_CRYSTAL 10 this gives 400 / 40 = 10 ticks.
        int ticks = QedRecipes.FLUX_PER_CRAFT / (QedRecipes.FLUX_PER_CRYSTAL * 4);
        // Stops one tick short, so the flux is one tick's worth below the cost and nothing has
        // been made yet.
        game.tick(ticks - 1);
        assertEquals(QedRecipes.FLUX_PER_CRAFT - QedRecipes.FLUX_PER_CRYSTAL * 4, tile.getFlux());
        assertEquals(0, grid.storage().count(new ItemStack(OUT)));
        // The client copy of the tile reports active while flux is being collected.
        assertTrue(((TileQedAssembler) game.clientWorld.func_147438_o(0, 64, 0)).isActive());

        // Storage takes one of the two: the other stays as output and keeps the machine locked.
        grid.storage().setItemLimit(3);
        game.tick(1);
        // The last tick completes the flux, which is spent on the craft.
        assertEquals(0, tile.getFlux());
        assertEquals(1, grid.storage().count(new ItemStack(OUT)));
        assertNull(tile.getVisible(0));
        assertTrue(tile.isLocked());
        assertTrue(tile.isBusy());

        // With the limit lifted, the next tick delivers the second OUT and unlocks the machine. A
        // new job can then use the remaining CHIP and PART.
        grid.storage().setItemLimit(Long.MAX_VALUE);
        game.tick(1);
        assertEquals(2, grid.storage().count(new ItemStack(OUT)));
        assertFalse(tile.isLocked());
        assertTrue(grid.crafting().runJob(pattern));
    }

    @Test
    public void offersRecipesOnlyWithCrystalsAndSwitchedOn() {
        // No crystals: nothing is offered and the machine reports busy.
        TileQedAssembler tile = place(4, 0);
        Grid grid = grid(tile);
        assertNull(offered(grid, OUT));
        assertTrue(tile.isBusy());

        // A single crystal is enough for both recipes to be offered.
        tile.func_70299_a(TileQedAssembler.SLOT_CRYSTALS, new ItemStack(BlockEnderConstructor.instance, 1, 2));
        game.tick(2);
        assertNotNull(offered(grid, OUT));
        assertNotNull(offered(grid, OTHER));
        assertFalse(tile.isBusy());

        // A recipe added later is offered once the list has moved on.
        EnderConstructorRecipesHandler.recipes.add(THIRD_RECIPE);
        // Two ticks, as after the other changes here, before the new pattern is checked.
        game.tick(2);
        assertNotNull(offered(grid, THIRD));

        // Switching off one recipe by key withdraws only its pattern; ORE's stays offered.
        tile.toggleRecipe(recipe(OTHER).key);
        game.tick(2);
        assertNull(offered(grid, OTHER));
        assertNotNull(offered(grid, OUT));
    }

    @Test
    public void aSinglePlayerClientKeepsWorkingFromTheServersRecipes() {
        // Placed at x = 8, clear of the machines in the other tests.
        TileQedAssembler tile = place(8, 1);
        Grid grid = grid(tile);
        assertTrue(offered(grid, OUT).canSubstitute());
        // The connected player opens the window as the game does, so the recipe list reaches its client.
        game.player.openGui(FineMachinery.instance, GuiHandler.QED, game.world, 8, 64, 0);
        assertTrue(game.clientPlayer.clientScreen instanceof GuiQed);

        // After this JVM's client has taken the list, the grid must still see a recipe added now
        // and still accept ALT in the ore cell.
        EnderConstructorRecipesHandler.recipes.add(THIRD_RECIPE);
        game.tick(2);
        QedPatternDetails pattern = offered(grid, OUT);
        assertTrue(pattern.canSubstitute());
        assertTrue(pattern.isValidItemForSlot(0, new ItemStack(ALT), game.world));
        assertNotNull(offered(grid, THIRD));
    }

    @Test
    public void patternItemReadsBackIntoItsDetails() {
        // Built directly from the recipe, without a grid.
        QedPatternDetails details = new QedPatternDetails(recipe(OUT));
        // The pattern stack goes through NBT and back, so decoding starts from the saved form
        // alone.
        ItemStack item = ItemStack.func_77949_a(details.getPattern().func_77955_b(new NBTTagCompound()));
        assertSame(FineMachinery.encodedPattern, item.func_77973_b());
        ICraftingPatternDetails read = ((ICraftingPatternItem) item.func_77973_b()).getPatternForItem(item, game.world);

        assertEquals(details, read);
        assertTrue(read.canSubstitute());
        // Cell 0 shows CHIP, the first item registered under the ore name.
        assertSame(CHIP, read.getInputs()[0].getItem());
        assertSame(PART, read.getInputs()[1].getItem());
        assertNull(read.getInputs()[2]);
        assertEquals(2, read.getOutputs()[0].getStackSize());
        // Cell 0 takes the ore name, cell 1 a part of any damage, an empty cell nothing.
        assertTrue(read.isValidItemForSlot(0, new ItemStack(ALT), game.world));
        assertFalse(read.isValidItemForSlot(0, new ItemStack(PART), game.world));
        // Damage 7 is accepted because cell 1 takes any damage.
        assertTrue(read.isValidItemForSlot(1, new ItemStack(PART, 1, 7), game.world));
        assertFalse(read.isValidItemForSlot(1, new ItemStack(CHIP), game.world));
        assertFalse(read.isValidItemForSlot(2, new ItemStack(PART), game.world));

        ICraftingPatternDetails exact = new QedPatternDetails(recipe(OTHER));
        assertFalse(exact.canSubstitute());
        // PLAIN's stack has damage 0 and no substitution, so damage 7 is refused.
        assertFalse(exact.isValidItemForSlot(0, new ItemStack(PART, 1, 7), game.world));

        // A pattern whose recipe has gone reads as nothing.
        ItemStack gone = exact.getPattern();
        // Once the recipe is gone the stored pattern decodes to null. The teardown removes PLAIN
        // again.
        EnderConstructorRecipesHandler.recipes.remove(PLAIN);
        assertNull(((ICraftingPatternItem) gone.func_77973_b()).getPatternForItem(gone, game.world));
    }
}
