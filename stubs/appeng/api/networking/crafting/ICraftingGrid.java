// Stand-in for an ME grid's crafting cache (implemented by CraftingCache).
package appeng.api.networking.crafting;

import java.util.List;

public interface ICraftingGrid {
    /** Every pattern offered on the grid, each once. */
    List<ICraftingPatternDetails> getPatterns();
}
