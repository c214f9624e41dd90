/*
 * Runs the infuser in a test world with recipes registered and synced settings changed per test,
 * both put back after each one. The infuser draws input into a material pool up to the recipe's
 * count, runs for the recipe's duration once there is output room, a catalyst and, with energy on,
 * enough stored energy per tick, then places the output and uses one catalyst. The tests cover
 * that cycle, RF and EU input, the eject button, disabling a recipe, jobs pushed by the storage
 * grid, and carrying pool and energy through breaking and placing.
 */
package su.telmenia.finemachinery.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.Grid;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.security.BaseActionSource;

import ic2.api.energy.event.EnergyNet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.After;
import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.SyncedSettings;
import su.telmenia.finemachinery.inventory.InfuserContainer;
import su.telmenia.finemachinery.pattern.InfuserPatternDetails;
import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.tile.TileInfuser;

public class InfuserTest {
    /**
     * A prefix apart from the encoder test's fmtest keeps the registry names of both classes
     * distinct.
     */
    private static final Item MAT = item("material"), MIX = item("mix"), CAT = item("catalyst"), OUT = item("out"),
            OTHER = item("other");

    private final Game game = new Game();
    private final List<InfuserRecipe> added = new ArrayList<InfuserRecipe>();
    /**
     * Settings as they were when the test began, put back in restore since the tests overwrite
     * these statics.
     */
    private final boolean energyEnabled = SyncedSettings.energyEnabled, acceptsRF = SyncedSettings.acceptsRF,
            acceptsEU = SyncedSettings.acceptsEU;
    private final double rfPerEu = SyncedSettings.rfPerEu;

    private static Item item(String name) {
        Item item = new Item().func_77655_b("fminfuser." + name);
        Item.field_150901_e.register("fminfuser:" + name, item);
        return item;
    }

    @After
    public void restore() {
        // Only the recipes this test added through recipe() are taken out.
        InfuserRecipes.removeAll(added);
        SyncedSettings.energyEnabled = energyEnabled;
        SyncedSettings.acceptsRF = acceptsRF;
        SyncedSettings.acceptsEU = acceptsEU;
        SyncedSettings.rfPerEu = rfPerEu;
    }

    /**
     * The catalyst is always CAT; each recipe is registered at once and remembered for restore.
     */
    private InfuserRecipe recipe(ItemStack output, ItemStack input, int count, int duration, int energyPerTick) {
        InfuserRecipe recipe = new InfuserRecipe(output, InfuserIngredient.ofStacks(Collections.singletonList(input)),
                count, InfuserIngredient.ofStacks(Collections.singletonList(new ItemStack(CAT))), duration,
                energyPerTick);
        InfuserRecipes.add(recipe);
        added.add(recipe);
        return recipe;
    }

    private TileInfuser infuser(int x, int input, int catalysts) {
        TileInfuser tile = game.place(new ItemStack(FineMachinery.infuser), x, 1, 0);
        // A count of zero leaves the slot empty instead of holding a zero-sized stack.
        tile.func_70299_a(TileInfuser.SLOT_INPUT, input > 0 ? new ItemStack(MAT, input) : null);
        tile.func_70299_a(TileInfuser.SLOT_CATALYST, catalysts > 0 ? new ItemStack(CAT, catalysts) : null);
        return tile;
    }

    private static int count(TileInfuser tile, int slot) {
        ItemStack stack = tile.func_70301_a(slot);
        return stack == null ? 0 : stack.field_77994_a;
    }

    private static boolean flag(TileInfuser tile, int flag) {
        // The proxy packs the infuser's state into bits; the TileInfuser FLAG_ constants select
        // them.
        return (FineMachinery.proxy.infuserFlags(tile) & flag) != 0;
    }

    @Test
    public void infusesTheInputWithTheCatalystOverItsDuration() {
        SyncedSettings.energyEnabled = false;
        // Two outputs from four inputs over five ticks; the 10 energy per tick goes unused while
        // energy is off.
        recipe(new ItemStack(OUT, 2), new ItemStack(MAT), 4, 5, 10);
        TileInfuser tile = infuser(0, 10, 2);
        tile.func_70299_a(TileInfuser.SLOT_OUTPUT, new ItemStack(OTHER));
        game.tick(1);
        // The pool is drawn, but with no room for the output the run does not start.
        assertEquals(4, tile.getMaterialCount());
        // Four of the ten inputs moved into the pool: 10 − 4 = 6.
        assertEquals(6, count(tile, TileInfuser.SLOT_INPUT));
        assertEquals(0, tile.getProgress());
        assertTrue(flag(tile, TileInfuser.FLAG_HAS_RECIPE));

        tile.func_70299_a(TileInfuser.SLOT_OUTPUT, null);
        game.tick(1);
        // With room again, the first tick of the run counts 1.
        assertEquals(1, tile.getProgress());
        assertTrue(tile.isActive());
        TileInfuser client = (TileInfuser) game.clientWorld.func_147438_o(0, 1, 0);
        assertTrue(client.isActive());
        // With energy off it runs free and holds none.
        assertEquals(0, FineMachinery.proxy.infuserEnergyCapacity(tile));
        assertEquals(0, tile.receiveEnergy(ForgeDirection.UNKNOWN, 100, false));

        game.tick(3);
        assertEquals(4, tile.getProgress());
        assertNull(tile.func_70301_a(TileInfuser.SLOT_OUTPUT));
        // The fifth tick finishes the run: output placed, progress and pool reset and one of the
        // two catalysts used.
        game.tick(1);
        assertEquals(2, count(tile, TileInfuser.SLOT_OUTPUT));
        assertEquals(0, tile.getProgress());
        assertEquals(0, tile.getMaterialCount());
        assertEquals(1, count(tile, TileInfuser.SLOT_CATALYST));

        // Five ticks suffice for a whole second run because drawing and the first step share a
        // tick, leaving 6 − 4 = 2 inputs and no catalyst.
        game.tick(5);
        assertEquals(4, count(tile, TileInfuser.SLOT_OUTPUT));
        assertEquals(2, count(tile, TileInfuser.SLOT_INPUT));
        assertNull(tile.func_70301_a(TileInfuser.SLOT_CATALYST));
        // Without a catalyst no recipe is chosen and nothing more is drawn; the front goes dark after
        // its hold.
        game.tick(9);
        assertFalse(flag(tile, TileInfuser.FLAG_HAS_RECIPE));
        assertEquals(0, tile.getMaterialCount());
        assertTrue(client.isActive());
        game.tick(1);
        assertFalse(tile.isActive());
        assertFalse(client.isActive());
    }

    @Test
    public void waitsForEnergyAndResumesWithRfAndEu() {
        // rfPerEu 4 turns one EU into four units of the RF buffer.
        SyncedSettings.energyEnabled = SyncedSettings.acceptsRF = SyncedSettings.acceptsEU = true;
        SyncedSettings.rfPerEu = 4;
        // One output from two inputs over four ticks at 30000 energy per tick, so a run needs 4 ×
        // 30000 = 120000.
        recipe(new ItemStack(OUT), new ItemStack(MAT), 2, 4, 30000);
        TileInfuser tile = infuser(0, 2, 1);
        game.tick(2);
        assertEquals(2, tile.getMaterialCount());
        assertEquals(0, tile.getProgress());
        // With a full pool but no energy the run waits and the machine is not shown active.
        assertTrue(flag(tile, TileInfuser.FLAG_WAITING_FOR_ENERGY));
        assertFalse(tile.isActive());
        // The buffer holds a whole run.
        assertEquals(120000, tile.getMaxEnergyStored(ForgeDirection.UNKNOWN));
        assertEquals(30000, FineMachinery.proxy.infuserEnergyCost(tile));

        // A simulated receive reports what it would take and stores nothing.
        assertEquals(60000, tile.receiveEnergy(ForgeDirection.UNKNOWN, 60000, true));
        assertEquals(0, tile.getEnergy());
        assertEquals(60000, tile.receiveEnergy(ForgeDirection.UNKNOWN, 60000, false));
        game.tick(3);
        // 60000 pays for two ticks of 30000; the third tick finds the buffer empty and waits.
        assertEquals(2, tile.getProgress());
        assertEquals(0, tile.getEnergy());
        assertTrue(flag(tile, TileInfuser.FLAG_WAITING_FOR_ENERGY));

        assertEquals(30000, tile.getDemandedEnergy(), 0);
        // Demand is (120000 − 0) / 4 = 30000 EU; of 40000 offered, 30000 is taken and 10000 given
        // back, filling 120000.
        assertEquals(10000, tile.injectEnergy(ForgeDirection.UNKNOWN, 40000, 32), 0);
        assertEquals(120000, tile.getEnergy());
        game.tick(2);
        assertEquals(1, count(tile, TileInfuser.SLOT_OUTPUT));
        // The last two ticks use 60000, leaving half the buffer.
        assertEquals(60000, tile.getEnergy());
        assertFalse(flag(tile, TileInfuser.FLAG_WAITING_FOR_ENERGY));

        SyncedSettings.acceptsRF = false;
        SyncedSettings.rfPerEu = 0;
        assertEquals(0, tile.receiveEnergy(ForgeDirection.UNKNOWN, 100, false));
        // With no conversion rate EU is refused too, though acceptsEU is still true: all 5 come
        // back.
        assertEquals(5, tile.injectEnergy(ForgeDirection.UNKNOWN, 5, 32), 0);
        assertFalse(flag(tile, TileInfuser.FLAG_ACCEPTS_RF | TileInfuser.FLAG_ACCEPTS_EU));
    }

    @Test
    public void theEjectButtonGivesThePoolBackOnceTheRunIsOver() {
        SyncedSettings.energyEnabled = false;
        recipe(new ItemStack(OUT), new ItemStack(MAT), 4, 5, 10);
        TileInfuser tile = infuser(0, 7, 2);
        // Opening the block as the player gives the window whose id the button clicks use.
        FineMachinery.infuser.func_149727_a(game.world, 0, 1, 0, game.player, 1, 0, 0, 0);
        int window = game.player.field_71070_bA.field_75152_c;
        game.tick(1);
        // A running machine refuses.
        Minecraft.func_71410_x().field_71442_b.func_78756_a(window, InfuserContainer.BUTTON_EJECT);
        // One tick in, the run has started, so eject is refused.
        assertFalse(tile.isEjecting());

        game.tick(4);
        assertEquals(1, count(tile, TileInfuser.SLOT_OUTPUT));
        game.tick(9);
        // The three inputs left are drawn into the pool though the recipe needs four.
        assertEquals(3, tile.getMaterialCount());
        // Still locked nine ticks after the run ended, free on the tenth.
        assertTrue(tile.isLocked());
        game.tick(1);
        assertFalse(tile.isLocked());
        // Emptying the output first leaves the slot where the three pooled items are expected
        // back.
        tile.func_70298_a(TileInfuser.SLOT_OUTPUT, 64);
        Minecraft.func_71410_x().field_71442_b.func_78756_a(window, InfuserContainer.BUTTON_EJECT);
        assertTrue(tile.isEjecting());
        assertTrue(flag(tile, TileInfuser.FLAG_EJECTING));
        game.tick(1);
        // One tick returns the whole pool to the output slot and ends ejecting.
        assertEquals(3, count(tile, TileInfuser.SLOT_OUTPUT));
        assertEquals(0, tile.getMaterialCount());
        assertNull(tile.getMaterialStack());
        assertFalse(tile.isEjecting());
    }

    @Test
    public void aDisabledRecipeIsRefused() {
        SyncedSettings.energyEnabled = false;
        InfuserRecipe recipe = recipe(new ItemStack(OUT), new ItemStack(MAT), 4, 5, 10);
        TileInfuser tile = infuser(0, 8, 2);
        // Toggling by key switches the recipe off here, back on at the next call and off again at
        // the third.
        tile.toggleRecipe(recipe.key);
        game.tick(3);
        assertFalse(tile.func_94041_b(TileInfuser.SLOT_INPUT, new ItemStack(MAT)));
        assertFalse(flag(tile, TileInfuser.FLAG_HAS_RECIPE));
        assertEquals(0, tile.getMaterialCount());
        // A disabled recipe is also not offered to the grid as a pattern.
        assertTrue(((Grid) tile.getActionableNode().getGrid()).crafting().getPatterns().isEmpty());

        tile.toggleRecipe(recipe.key);
        game.tick(2);
        // Two ticks give progress 2, so drawing and the first step share a tick.
        assertEquals(2, tile.getProgress());
        // Switched off mid-run, the recipe gives way and its progress is lost.
        tile.toggleRecipe(recipe.key);
        game.tick(1);
        assertEquals(0, tile.getProgress());
        assertFalse(flag(tile, TileInfuser.FLAG_HAS_RECIPE));
        // The four drawn inputs stay in the pool.
        assertEquals(4, tile.getMaterialCount());
        assertNull(tile.func_70301_a(TileInfuser.SLOT_OUTPUT));
    }

    private static InfuserPatternDetails offered(Grid grid, InfuserRecipe recipe) {
        for (ICraftingPatternDetails details : grid.crafting().getPatterns()) {
            // Matched by identity against the recipe object; null when the grid offers none for
            // it.
            if (details instanceof InfuserPatternDetails && ((InfuserPatternDetails) details).recipe() == recipe) {
                return (InfuserPatternDetails) details;
            }
        }
        return null;
    }

    private static void stock(Grid grid, ItemStack stack) {
        grid.storage().injectItems(AEApi.instance().storage().createItemStack(stack), Actionable.MODULATE,
                new BaseActionSource());
    }

    @Test
    public void plainAndMixedPatternsPushedByTheNetworkEndInItsStorage() {
        SyncedSettings.energyEnabled = false;
        InfuserRecipe plain = recipe(new ItemStack(OUT), new ItemStack(MAT), 3, 2, 10);
        // An input of any damage; the pattern offered for it reports mixed.
        InfuserRecipe mixed = recipe(new ItemStack(OTHER), new ItemStack(MIX, 1, OreDictionary.WILDCARD_VALUE), 2, 2,
                10);
        TileInfuser tile = infuser(0, 0, 0);
        // One tick lets the empty infuser join its grid and offer both patterns.
        game.tick(1);
        Grid grid = (Grid) tile.getActionableNode().getGrid();
        InfuserPatternDetails plainPattern = offered(grid, plain), mixedPattern = offered(grid, mixed);
        assertFalse(plainPattern.isMixed());
        assertTrue(mixedPattern.isMixed());
        stock(grid, new ItemStack(MAT, 3));
        stock(grid, new ItemStack(MIX, 2));
        stock(grid, new ItemStack(CAT, 2));
        // A catalyst slot taken by hand keeps the network's jobs away.
        tile.func_70299_a(TileInfuser.SLOT_CATALYST, new ItemStack(CAT));
        assertFalse(grid.crafting().runJob(plainPattern));
        tile.func_70299_a(TileInfuser.SLOT_CATALYST, null);

        assertTrue(grid.crafting().runJob(plainPattern));
        // The job moves three MAT into the pool and one CAT from storage into the catalyst slot.
        assertEquals(3, tile.getMaterialCount());
        assertEquals(1, count(tile, TileInfuser.SLOT_CATALYST));
        assertTrue(tile.isBusy());
        assertFalse(grid.crafting().runJob(mixedPattern));
        game.tick(2);
        // Two ticks finish the run, and the output goes to grid storage instead of the output
        // slot.
        assertEquals(1, grid.storage().count(new ItemStack(OUT)));
        assertNull(tile.func_70301_a(TileInfuser.SLOT_OUTPUT));
        assertEquals(0, tile.getMaterialCount());

        // Ten more ticks and it takes the mixed job; two MIX fill the pool.
        game.tick(10);
        assertFalse(tile.isBusy());
        assertTrue(grid.crafting().runJob(mixedPattern));
        assertEquals(2, tile.getMaterialCount());
        game.tick(2);
        assertEquals(1, grid.storage().count(new ItemStack(OTHER)));
        // Both CAT in storage are now used, one per job.
        assertEquals(0, grid.storage().count(new ItemStack(CAT)));
        assertNull(tile.func_70301_a(TileInfuser.SLOT_CATALYST));
    }

    @Test
    public void aBrokenInfuserCarriesItsPoolAndEnergyIntoAPlacedOne() {
        SyncedSettings.energyEnabled = SyncedSettings.acceptsRF = true;
        recipe(new ItemStack(OUT), new ItemStack(MAT), 4, 5, 10);
        TileInfuser tile = infuser(0, 3, 1);
        tile.receiveEnergy(ForgeDirection.UNKNOWN, 500, false);
        game.tick(1);
        // Three of the four inputs the recipe needs are in the pool, so the pool is still short.
        assertEquals(3, tile.getMaterialCount());
        assertTrue(EnergyNet.isLoaded(tile));

        Block block = FineMachinery.infuser;
        assertTrue(block.removedByPlayer(game.world, game.player, 0, 1, 0, true));
        // After removedByPlayer and func_149636_a with the old metadata, the tile must be gone
        // from the energy net and an item entity must be in the world.
        block.func_149636_a(game.world, game.player, 0, 1, 0, game.world.func_72805_g(0, 1, 0));
        assertFalse(EnergyNet.isLoaded(tile));
        ItemStack item = null;
        // The last item entity in the world list is taken as the dropped infuser.
        for (Object entity : game.world.field_72996_f) {
            if (entity instanceof EntityItem) {
                item = ((EntityItem) entity).func_92059_d();
            }
        }
        TileInfuser placed = game.place(item, 4, 1, 0);
        assertEquals(3, placed.getMaterialCount());
        assertEquals(500, placed.getEnergy());
        assertEquals(1, count(placed, TileInfuser.SLOT_CATALYST));

        placed.func_70299_a(TileInfuser.SLOT_INPUT, new ItemStack(MAT));
        game.tick(5);
        assertEquals(1, count(placed, TileInfuser.SLOT_OUTPUT));
        // One more MAT completes the pool of four; five ticks at 10 per tick use 50 of 500,
        // leaving 450.
        assertEquals(450, placed.getEnergy());
    }
}
