/*
 * Lets NEI fill the encoder from a recipe. The recipe's ingredient positions are mapped onto the
 * pattern grid, the grid is sent to the server, and the encoder screen switches to its recipe
 * view.
 */
package su.telmenia.finemachinery.client.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.client.gui.EncoderGui;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.EncoderRequest;
import su.telmenia.finemachinery.pattern.PatternData;

public final class ExtremeOverlayHandler implements IOverlayHandler {
    @Override
    public void overlayRecipe(GuiContainer gui, IRecipeHandler handler, int index, boolean maxTransfer) {
        if (!(gui instanceof EncoderGui)) return;
        ItemStack[] grid = layout(handler.getIngredientStacks(index));
        if (grid == null) return;
        EncoderNetwork.channel.sendToServer(EncoderRequest.recipe(gui.field_147002_h.field_75152_c, grid));
        ((EncoderGui) gui).showRecipe();
    }

    // Maps NEI stack positions onto a 9x9 grid of 18px cells; returns null if any stack is off-grid or overlaps.
    public static ItemStack[] layout(List<PositionedStack> ingredients) {
        ItemStack[] grid = new ItemStack[PatternData.SLOTS];
        for (PositionedStack ps : ingredients) {
            // Adding 6 before dividing rounds to the nearest 18px cell whose origin is 3 + 18*n.
            // For example, relx 39 gives (39 + 6) / 18 = 2, and 3 + 2*18 = 39 passes the tolerance
            // check.
            int col = (ps.relx - 3 + 9) / 18, row = (ps.rely - 3 + 9) / 18;
            // Every position must lie within 1 pixel of a cell origin inside the pattern grid. Any
            // stray position makes the whole layout fail.
            if (ps.relx < 2 || ps.rely < 2 || col >= PatternData.WIDTH || row >= PatternData.HEIGHT || Math.abs(ps.relx - (3 + col * 18)) > 1 || Math.abs(ps.rely - (3 + row * 18)) > 1) return null;
            int slot = row * PatternData.WIDTH + col;
            // A second stack in the same cell, or a stack with no item, also aborts, so a partial
            // grid is never sent.
            if (grid[slot] != null || ps.item == null) return null;
            grid[slot] = ps.item.func_77946_l();
            grid[slot].field_77994_a = 1;
        }
        return grid;
    }
}
