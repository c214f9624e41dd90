// Stand-in for FML's rendering registry: hands out render type ids and keeps block rendering handlers by id.
package cpw.mods.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class RenderingRegistry {
    private static int nextRenderId = 50;
    private static final Map<Integer, ISimpleBlockRenderingHandler> BLOCK_HANDLERS =
            new LinkedHashMap<Integer, ISimpleBlockRenderingHandler>();

    public static int getNextAvailableRenderId() {
        return nextRenderId++;
    }

    /** Keeps the handler under its own getRenderId(). */
    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
        BLOCK_HANDLERS.put(handler.getRenderId(), handler);
    }

    public static ISimpleBlockRenderingHandler getBlockHandler(int renderId) {
        return BLOCK_HANDLERS.get(renderId);
    }
}
