/*
 * Exercises the client NEI integration against the registries it fills: the recipe and usage
 * handler lists, the IMC messages, the overlay handlers and the gui handler. One test runs a
 * stored infuser recipe through the handler's lookups. Another opens a placed crusher's gui and
 * drops a stack onto its mark grid. A last one checks the static layout that maps recipe stacks
 * onto a 9 by 9 grid. The recipe list is shared by every test, so the test that adds a recipe
 * removes it in a finally block.
 */
package su.telmenia.finemachinery.client.nei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.api.INEIGuiHandler;
import codechicken.nei.recipe.IRecipeHandler;
import codechicken.nei.recipe.TemplateRecipeHandler;

import cpw.mods.fml.common.event.FMLInterModComms;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.client.gui.EncoderGui;
import su.telmenia.finemachinery.client.gui.GuiInfuser;
import su.telmenia.finemachinery.client.gui.GuiOreCrusher;
import su.telmenia.finemachinery.inventory.OreCrusherContainer;
import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.tile.TileOreCrusher;

public class NeiTest {
    private final Game game = new Game();

    @Test
    public void configRegistersEachHandler() throws Exception {
        // Index 0 holds the handler registered first, and the same instance must also serve usage
        // lookups.
        IRecipeHandler handler = API.recipeHandlers.get(0);
        assertSame(InfuserRecipeHandler.class, handler.getClass());
        assertSame(handler, API.usageHandlers.get(0));
        // The class ClientProxy.init names to NEI by IMC is this handler.
        for (FMLInterModComms.IMCMessage message : FMLInterModComms.messages()) {
            if (message.key.equals("registerHandlerInfo")) {
                // Each registerHandlerInfo message carries an NBT compound whose "handler" entry
                // is a class name, resolved here with Class.forName.
                String name = ((NBTTagCompound) message.value).func_74779_i("handler");
                assertSame(InfuserRecipeHandler.class, Class.forName(name));
            }
        }
        // The infuser gui's overlay handler is keyed by this handler's own overlay identifier, so
        // changing the identifier on one side alone breaks the lookup.
        String ident = ((TemplateRecipeHandler) handler).getOverlayIdentifier();
        assertTrue(API.getOverlayHandler(GuiInfuser.class, ident) instanceof InfuserOverlayHandler);
        assertTrue(API.getOverlayHandler(EncoderGui.class, "extreme") instanceof ExtremeOverlayHandler);
        assertArrayEquals(new Object[] {EncoderGui.class, "extreme", 5, 15}, API.guiOverlays.get(0));
        // The extreme gui must not answer to the infuser identifier. Exactly one gui handler may
        // be registered, since the drop test below takes index 0.
        assertNull(API.getOverlayHandler(EncoderGui.class, ident));
        assertEquals(1, API.guiHandlers.size());
    }

    @Test
    public void handlerListsARecipeByOutputAndByInputOrCatalyst() {
        ItemStack output = new ItemStack(Blocks.field_150462_ai, 2);
        // Output count 2, input given by ore name with a count of 4, and catalyst given as a
        // one-stack list; the last two numbers are not checked here.
        InfuserRecipe recipe = new InfuserRecipe(output, InfuserIngredient.ofOre("ingotIron"), 4,
                InfuserIngredient.ofStacks(Collections.singletonList(new ItemStack(Items.field_151045_i))), 100, 50);
        InfuserRecipes.add(recipe);
        try {
            TemplateRecipeHandler handler = (TemplateRecipeHandler) API.recipeHandlers.get(0);
            // A lookup by the output with a count of 1 still finds the recipe, so the count plays
            // no part in matching the result.
            IRecipeHandler found = handler.getRecipeHandler("item", new ItemStack(Blocks.field_150462_ai));
            assertEquals(1, found.numRecipes());
            assertTrue(ItemStack.func_77989_b(output, found.getResultStack(0).item));
            // Input first with the recipe's count, then the catalyst: the order InfuserOverlayHandler reads.
            PositionedStack input = found.getIngredientStacks(0).get(0);
            assertTrue(input.contains(new ItemStack(Items.field_151042_j)));
            assertEquals(4, input.items[0].field_77994_a);
            assertTrue(found.getIngredientStacks(0).get(1).contains(new ItemStack(Items.field_151045_i)));
            for (PositionedStack stack : Arrays.asList(input, found.getResultStack(0))) {
                // Each 16 pixel stack must lie wholly inside a 166 by 65 area, at non-negative
                // offsets.
                assertTrue(stack.relx >= 0 && stack.relx + 16 <= 166 && stack.rely >= 0 && stack.rely + 16 <= 65);
            }
            assertEquals(1, handler.getUsageHandler("item", new ItemStack(Items.field_151042_j)).numRecipes());
            assertEquals(1, handler.getUsageHandler("item", new ItemStack(Items.field_151045_i)).numRecipes());
            // Usage lookups hit the input and the catalyst but not the output, and a recipe lookup
            // by the input finds nothing.
            assertEquals(0, handler.getUsageHandler("item", new ItemStack(Blocks.field_150462_ai)).numRecipes());
            assertEquals(0, handler.getRecipeHandler("item", new ItemStack(Items.field_151042_j)).numRecipes());
        } finally {
            // Runs even when an assertion fails, so the next test sees the shared recipe list as
            // it was.
            InfuserRecipes.remove(recipe);
        }
    }

    @Test
    public void aDropOnAMarkCellMarksTheCrusherOnTheServer() throws Exception {
        // Placing the crusher, moving the player beside it and activating the block leaves the
        // crusher gui as the client screen.
        TileOreCrusher tile = game.place(new ItemStack(FineMachinery.oreCrusher), 40, 64, 40);
        game.player.func_70107_b(42, 64, 40);
        FineMachinery.oreCrusher.func_149727_a(game.world, 40, 64, 40, game.player, 1, 0, 0, 0);
        GuiOreCrusher gui = (GuiOreCrusher) game.clientPlayer.clientScreen;
        // The gui's left and top pixel offsets, read by reflection because they cannot be reached
        // directly from here.
        int left = field(gui, "field_147003_i"), top = field(gui, "field_147009_r");
        INEIGuiHandler drop = API.guiHandlers.get(0);
        ItemStack ore = new ItemStack(Blocks.field_150366_p, 5);

        // Just past the last column: outside the grid, so NEI keeps the drop.
        int beyond = left + OreCrusherContainer.GRID_X + OreCrusherContainer.GRID_STEP * 5;
        assertFalse(drop.handleDragNDrop(gui, beyond, top + OreCrusherContainer.GRID_Y + 4, ore, 0));
        game.tick(1);
        // The tick lets any message sent by the drop reach the server; all 25 marks stay empty.
        for (int i = 0; i < 25; i++) assertNull(tile.getMark(i));

        // Column 2, row 3 is mark 17.
        int x = left + OreCrusherContainer.GRID_X + OreCrusherContainer.GRID_STEP * 2 + 8;
        int y = top + OreCrusherContainer.GRID_Y + OreCrusherContainer.GRID_STEP * 3 + 8;
        assertTrue(drop.handleDragNDrop(gui, x, y, ore, 0));
        game.tick(1);
        // Only mark 17 changes; every other cell stays empty.
        assertTrue(ItemStack.func_77989_b(new ItemStack(Blocks.field_150366_p), tile.getMark(17)));
        for (int i = 0; i < 25; i++) if (i != 17) assertNull(tile.getMark(i));
    }

    /**
     * Looks the field up on GuiContainer itself, so it must be declared there and not on a
     * subclass; getInt fails if the field is not an int.
     */
    private static int field(GuiContainer gui, String name) throws Exception {
        java.lang.reflect.Field field = GuiContainer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(gui);
    }

    @Test
    public void extremeLayoutRefusesStacksOffTheGridOrSharingACell() {
        ItemStack diamond = new ItemStack(Items.field_151045_i, 3);
        // Cells are 18 pixels apart from an origin at 3, 3. The first stack falls in cell (0, 0),
        // and the second, one pixel low, in cell (8, 8), which is index 8 * 9 + 8 = 80.
        ItemStack[] grid = ExtremeOverlayHandler.layout(Arrays.asList(
                new PositionedStack(diamond, 3, 3), new PositionedStack(diamond, 3 + 18 * 8, 4 + 18 * 8)));
        // Each cell gets a count of 1, whatever the recipe stack holds.
        assertEquals(1, grid[0].field_77994_a);
        assertNotNull(grid[80]);
        // x = 3 + 18 * 9 is column 9, past the last column, so the whole layout is refused.
        assertNull(ExtremeOverlayHandler.layout(Collections.singletonList(new PositionedStack(diamond, 3 + 18 * 9, 3))));
        // A stack 2 pixels before the origin, or 9 pixels into a cell, has no cell either.
        assertNull(ExtremeOverlayHandler.layout(Collections.singletonList(new PositionedStack(diamond, 1, 3))));
        assertNull(ExtremeOverlayHandler.layout(Collections.singletonList(new PositionedStack(diamond, 12, 3))));
        // 21, 21 and 22, 20 both lie within a pixel of cell (1, 1), so the two stacks share it and
        // the layout is refused.
        assertNull(ExtremeOverlayHandler.layout(Arrays.asList(
                new PositionedStack(diamond, 21, 21), new PositionedStack(diamond, 22, 20))));
    }
}
