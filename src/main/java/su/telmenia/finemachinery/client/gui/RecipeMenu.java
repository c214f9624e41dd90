/*
 * Describes one recipe type for the recipe menu: the recipe list, each recipe's key, output and
 * tooltip lines, and the menu's texture and colours.
 */
package su.telmenia.finemachinery.client.gui;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

interface RecipeMenu<R> {
    List<R> recipes();
    String key(R recipe);
    ItemStack output(R recipe);
    void describe(R recipe, List<String> lines);
    ResourceLocation background();
    int panelColor();
    int cellColor(boolean off);
}
