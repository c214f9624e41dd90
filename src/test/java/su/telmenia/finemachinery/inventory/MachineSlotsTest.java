/*
 * Opens machine windows on a test world and checks what their slots accept. The infuser test
 * registers a recipe for its run and expects input and catalyst slots to follow it while the
 * output takes nothing; the QED test fills the tile's visible cells and expects the window to show
 * those very stacks, refuse any take and leave the tile unchanged when clicked.
 */
package su.telmenia.finemachinery.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class MachineSlotsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Game and world.
     */
    private final Game game = new Game();

    @Test
    public void infuserSlotsTakeWhatTheRecipesTake() {
        // Output, input ingredient, input count 4, catalyst by ore name, duration 20 and energy
        // per tick 0, in the order InfuserTest's helper names them.
        InfuserRecipe recipe = new InfuserRecipe(new ItemStack(Items.field_151045_i),
                InfuserIngredient.ofStacks(Arrays.asList(new ItemStack(Items.field_151042_j))), 4,
                InfuserIngredient.ofOre("dustRedstone"), 20, 0);
        InfuserRecipes.add(recipe);
        try {
            game.place(new ItemStack(FineMachinery.infuser), 0, 64, 0);
            game.player.openGui(FineMachinery.instance, GuiHandler.INFUSER, game.world, 0, 64, 0);
            InfuserContainer container = (InfuserContainer) game.player.field_71070_bA;
            ItemStack iron = new ItemStack(Items.field_151042_j), redstone = new ItemStack(Items.field_151137_ax);
            // Tile slot constants are used as window indices, so this expects the infuser's own
            // slots to come first in the window.
            Slot output = slot(container, TileInfuser.SLOT_OUTPUT), input = slot(container, TileInfuser.SLOT_INPUT);
            Slot catalyst = slot(container, TileInfuser.SLOT_CATALYST);
            assertFalse(output.func_75214_a(iron));
            assertTrue(input.func_75214_a(iron));
            assertFalse(input.func_75214_a(redstone));
            assertTrue(catalyst.func_75214_a(redstone));
            assertFalse(catalyst.func_75214_a(iron));
        } finally {
            // The recipe list is shared by all tests, so the recipe is taken out even when an
            // assertion fails.
            InfuserRecipes.remove(recipe);
        }
    }

    @Test
    public void qedViewSlotsShowTheTileAndTakeNothing() {
        TileQedAssembler tile = game.place(new ItemStack(FineMachinery.qedAssembler), 0, 64, 0);
        ItemStack gold = new ItemStack(Items.field_151043_k, 3);
        tile.setVisible(4, gold);
        tile.setVisible(TileQedAssembler.VISIBLE_OUTPUT, new ItemStack(Items.field_151045_i));
        // Not connected: the recipe list the window sends stays on the server side.
        EntityPlayerMP player = new EntityPlayerMP(game.world, "Alex");
        player.openGui(FineMachinery.instance, GuiHandler.QED, game.world, 0, 64, 0);
        QedContainer container = (QedContainer) player.field_71070_bA;
        // The test expects view cell n at window index 1 + n, and index 11 to show the visible
        // output.
        Slot cell = slot(container, 1 + 4);
        // assertSame: the slot must hand back the tile's own stack object, not a copy.
        assertSame(gold, cell.func_75211_c());
        assertSame(Items.field_151045_i, slot(container, 11).func_75211_c().func_77973_b());
        assertFalse(cell.func_82869_a(player));
        assertNull(cell.func_75209_a(1));

        player.field_71071_by.func_70437_b(new ItemStack(Items.field_151042_j));
        // A click on index 1, which shows cell 0, must neither put the iron there nor touch the
        // three gold in cell 4.
        container.func_75144_a(1, 0, 0, player);
        assertNull(tile.getVisible(0));
        assertEquals(3, tile.getVisible(4).field_77994_a);
    }

    private static Slot slot(net.minecraft.inventory.Container container, int index) {
        return (Slot) container.field_75151_b.get(index);
    }
}
