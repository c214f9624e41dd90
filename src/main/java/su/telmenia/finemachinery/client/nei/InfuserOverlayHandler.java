/*
 * Lets NEI fill an infuser's input and catalyst slots from the player's inventory by simulating
 * slot clicks. The first ingredient is the input and the second is the catalyst. A normal transfer
 * moves one catalyst and only the input amount still missing, while a max transfer tries up to 64
 * of each.
 */
package su.telmenia.finemachinery.client.nei;

import codechicken.nei.FastTransferManager;
import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.inventory.InfuserContainer;
import su.telmenia.finemachinery.tile.TileInfuser;

public final class InfuserOverlayHandler implements IOverlayHandler {
    @Override
    public void overlayRecipe(GuiContainer gui, IRecipeHandler handler, int index, boolean maxTransfer) {
        if (!(gui.field_147002_h instanceof InfuserContainer)) return;
        List<PositionedStack> ingredients = handler.getIngredientStacks(index);
        if (ingredients.size() < 2) return;
        InfuserContainer container = (InfuserContainer) gui.field_147002_h;
        PositionedStack input = ingredients.get(0), catalyst = ingredients.get(1);
        int required = input.items.length == 0 ? 0 : input.items[0].field_77994_a;
        // Materials already counted apply only when the container expects the same amount as this
        // recipe. Otherwise the full requirement is moved.
        int have = container.getMaterialsRequired() == required ? container.getMaterialCount() : 0;
        move(gui, catalyst, TileInfuser.SLOT_CATALYST, maxTransfer ? 64 : 1);
        move(gui, input, TileInfuser.SLOT_INPUT, maxTransfer ? 64 : Math.max(0, required - have));
    }

    /**
     * Draws matching stacks from slot index 3 onward into slot target until amount items have
     * moved or the sources run out.
     */
    private static void move(GuiContainer gui, PositionedStack wanted, int target, int amount) {
        Slot destination = (Slot) gui.field_147002_h.field_75151_b.get(target);
        int left = amount;
        if (destination.func_75216_d()) {
            ItemStack held = destination.func_75211_c();
            // An occupied target holding something else stops the move instead of mixing items.
            // Room is capped at func_75219_a minus the target's current size.
            if (!wanted.contains(held)) return;
            left = Math.min(left, destination.func_75219_a() - held.field_77994_a);
        }
        for (int i = 3; i < gui.field_147002_h.field_75151_b.size() && left > 0; i++) {
            Slot source = (Slot) gui.field_147002_h.field_75151_b.get(i);
            ItemStack stack = source.func_75211_c();
            if (stack == null || !wanted.contains(stack) || (destination.func_75216_d() && !stack.func_77969_a(destination.func_75211_c()))) continue;
            int size = stack.field_77994_a, moved = Math.min(left, size);
            FastTransferManager.clickSlot(gui, i, 0);
            // A left click picks up the source stack. If all of it fits, it is dropped whole;
            // otherwise each right click on the target drops one item. Moving 4 from a stack of 10
            // takes four right clicks and leaves 6 on the cursor.
            if (moved == size) FastTransferManager.clickSlot(gui, target, 0); else for (int k = 0; k < moved; k++) FastTransferManager.clickSlot(gui, target, 1);
            // Any remainder on the cursor is put back into the source slot.
            if (gui.field_146297_k.field_71439_g.field_71071_by.func_70445_o() != null) FastTransferManager.clickSlot(gui, i, 0);
            left -= moved;
        }
    }
}
