// Stand-in for what a crafting provider tells its patterns to.
package appeng.api.networking.crafting;

import appeng.api.storage.data.IAEItemStack;

public interface ICraftingProviderHelper {
    void addCraftingOption(ICraftingMedium medium, ICraftingPatternDetails details);

    void setEmitable(IAEItemStack stack);
}
