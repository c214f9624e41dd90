// Stand-in for Minecraft's block renderer: draws nothing, but hands blocks to their rendering handler.
package net.minecraft.client.renderer;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;

public class RenderBlocks {
    public boolean field_147844_c = true;

    public RenderBlocks() {
    }

    /** Whether blocks of this render type are drawn as 3D items: the standard cube, or a handler that says so. */
    public static boolean func_147739_a(int renderType) {
        if (renderType == 0) {
            return true;
        }
        ISimpleBlockRenderingHandler handler = RenderingRegistry.getBlockHandler(renderType);
        return handler != null && handler.shouldRender3DInventory(renderType);
    }

    /** Draws a block as an item: a registered handler's inventory form, otherwise nothing. */
    public void func_147800_a(Block block, int meta, float brightness) {
        int type = block.func_149645_b();
        ISimpleBlockRenderingHandler handler = RenderingRegistry.getBlockHandler(type);
        if (handler != null) {
            handler.renderInventoryBlock(block, meta, type, this);
        }
    }
}
