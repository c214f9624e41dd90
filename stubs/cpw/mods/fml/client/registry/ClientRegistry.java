// Stand-in for FML's client registry: binding a tile entity's special renderer keeps nothing here.
package cpw.mods.fml.client.registry;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    public static void bindTileEntitySpecialRenderer(Class<? extends TileEntity> tileClass,
                                                     TileEntitySpecialRenderer renderer) {
    }
}
