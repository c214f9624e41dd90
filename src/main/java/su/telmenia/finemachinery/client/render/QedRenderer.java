/*
 * Draws the QED Assembler's interior each frame: it checks the block type, binds the block texture
 * atlas, moves to the tile's render offset and hands the drawing to QedInnerModel.draw. When the
 * tile is active, the lightmap is set to full brightness only for that call, then the saved values
 * are put back so later renders keep their lighting.
 */
package su.telmenia.finemachinery.client.render;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.block.BlockQedAssembler;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * TESR for the QED Assembler: draws the chamber and orbiting crystal shards. While the
 * assembler is active the lightmap is forced to full brightness and restored afterwards.
 */
public final class QedRenderer extends TileEntitySpecialRenderer {

    private static final float FULL_LIGHT = 240f;

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTick) {
        Block block = tile.func_145838_q();
        if (!(block instanceof BlockQedAssembler)) return;
        boolean active = ((TileQedAssembler) tile).isActive();

        // These are saved before drawing because the active branch overwrites the lightmap and
        // must restore exactly these values.
        float lightX = OpenGlHelper.lastBrightnessX;
        float lightY = OpenGlHelper.lastBrightnessY;

        func_147499_a(TextureMap.field_110575_b);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glColor4f(1, 1, 1, 1);

        if (active) {
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, FULL_LIGHT, FULL_LIGHT);
        }
        QedInnerModel.draw((BlockQedAssembler) block, active);
        if (active) {
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightX, lightY);
        }

        // This matches the push before the translate; the model draw pops its own matrix and
        // attribute pushes.
        GL11.glPopMatrix();
    }
}
