// Stand-in for a machine that offers crafting patterns to the ME network.
package appeng.api.networking.crafting;

public interface ICraftingProvider extends ICraftingMedium {
    void provideCrafting(ICraftingProviderHelper helper);
}
