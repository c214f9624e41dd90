package su.telmenia.finemachinery.client.render;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.block.BlockOreCrusher;

/**
 * Block renderer of the ore crusher. In the world it draws the still body (part 0) of the
 * {@link CrusherModel}; the drill moves and is drawn by {@link RenderOreCrusher}. The item form
 * draws the whole model.
 */
public final class CrusherBlockRenderer implements ISimpleBlockRenderingHandler {

    /** 240 << 16 | 240, full block and sky light. */
    static final int FULL_BRIGHT = 15728880;

    private final int renderId;

    public CrusherBlockRenderer(int renderId) {
        this.renderId = renderId;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer) {
        IIcon[] icons = icons(block);
        Tessellator t = Tessellator.field_78398_a;
        // Item forms are drawn about the origin; the model runs 0 to 1.
        GL11.glTranslatef(-0.5f, -0.5f, -0.5f);
        t.func_78382_b();
        for (CrusherModel.Quad q : CrusherModel.get().quads(CrusherModel.orientation(MachineRenderer.ITEM_FACING))) {
            int[] n = MachineRenderer.NORMALS[q.side];
            t.func_78375_b(n[0], n[1], n[2]);
            quad(t, q, icons[q.tex], 0, 0, 0);
        }
        t.func_78381_a();
        GL11.glTranslatef(0.5f, 0.5f, 0.5f);
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId,
                                    RenderBlocks renderer) {
        IIcon[] icons = icons(block);
        int light = block.func_149677_c(world, x, y, z);
        // The world pass is already drawing; quads are only added to it.
        Tessellator t = Tessellator.field_78398_a;
        for (CrusherModel.Quad q : CrusherModel.get().quads(CrusherModel.orientation(world.func_72805_g(x, y, z)))) {
            if (q.part != 0) {
                continue;
            }
            t.func_78380_c(q.glow ? FULL_BRIGHT : light);
            t.func_78386_a(q.shade, q.shade, q.shade);
            quad(t, q, icons[q.tex], x, y, z);
        }
        return true;
    }

    @Override
    public boolean shouldRender3DInventory(int modelId) {
        return true;
    }

    @Override
    public int getRenderId() {
        return renderId;
    }

    /** Icons by {@code CrusherModel.TEX_*}: the model icon, the idle plane and the plane's sides. */
    private static IIcon[] icons(Block block) {
        BlockOreCrusher crusher = (BlockOreCrusher) block;
        return new IIcon[] {block.func_149691_a(0, 0), crusher.planeIcon(false), crusher.planeSideIcon()};
    }

    private static void quad(Tessellator t, CrusherModel.Quad q, IIcon icon, double x, double y, double z) {
        for (int n = 0; n < 4; n++) {
            t.func_78374_a(x + q.x[n], y + q.y[n], z + q.z[n], icon.func_94214_a(q.u[n]), icon.func_94207_b(q.v[n]));
        }
    }
}
