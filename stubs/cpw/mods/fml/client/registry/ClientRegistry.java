// Stand-in for FML's client registry: keeps the special renderer bound to each tile entity class.
package cpw.mods.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    private static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> RENDERERS =
            new LinkedHashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer>();

    public static void bindTileEntitySpecialRenderer(Class<? extends TileEntity> tileClass,
                                                     TileEntitySpecialRenderer renderer) {
        RENDERERS.put(tileClass, renderer);
    }

    /** Host-facing: the renderer bound to a tile class (or its nearest bound superclass), or null. */
    public static TileEntitySpecialRenderer getRenderer(Class<?> tileClass) {
        for (Class<?> c = tileClass; c != null; c = c.getSuperclass()) {
            TileEntitySpecialRenderer renderer = RENDERERS.get(c);
            if (renderer != null) {
                return renderer;
            }
        }
        return null;
    }
}
