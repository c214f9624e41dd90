// Stand-in for NEI's overlay handler: moves a shown recipe into an open GUI.
package codechicken.nei.api;

import codechicken.nei.recipe.IRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IOverlayHandler {
    void overlayRecipe(GuiContainer gui, IRecipeHandler handler, int recipe, boolean maxTransfer);
}
