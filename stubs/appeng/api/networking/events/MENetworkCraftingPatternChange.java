// Stand-in for the event a crafting provider posts when the patterns it offers changed.
package appeng.api.networking.events;

import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingProvider;

public class MENetworkCraftingPatternChange extends MENetworkEvent {
    public MENetworkCraftingPatternChange(final ICraftingProvider provider, final IGridNode node) {
    }
}
