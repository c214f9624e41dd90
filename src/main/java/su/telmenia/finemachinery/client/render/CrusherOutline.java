package su.telmenia.finemachinery.client.render;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.FineMachinery;

/**
 * Draws the ore crusher's selection outline around the boxes of its body instead of the full
 * cube the game would outline.
 */
public final class CrusherOutline {

    /** How far the outline stands off the model, against z-fighting with its faces. */
    private static final double GROW = 0.002;

    @SubscribeEvent
    public void onHighlight(DrawBlockHighlightEvent event) {
        MovingObjectPosition hit = event.target;
        if (hit == null || hit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) {
            return;
        }
        EntityPlayer player = event.player;
        World world = player.field_70170_p;
        int x = hit.field_72311_b, y = hit.field_72312_c, z = hit.field_72309_d;
        if (world.func_147439_a(x, y, z) != FineMachinery.oreCrusher) {
            return;
        }
        // The world is drawn relative to the eye, placed between the last two ticks.
        float partial = event.partialTicks;
        double ox = x - (player.field_70142_S + (player.field_70165_t - player.field_70142_S) * partial);
        double oy = y - (player.field_70137_T + (player.field_70163_u - player.field_70137_T) * partial);
        double oz = z - (player.field_70136_U + (player.field_70161_v - player.field_70136_U) * partial);

        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT
                | GL11.GL_LINE_BIT | GL11.GL_CURRENT_BIT);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(0f, 0f, 0f, 0.4f);
        GL11.glLineWidth(2f);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDepthMask(false);
        Tessellator t = Tessellator.field_78398_a;
        t.func_78371_b(GL11.GL_LINES);
        for (double[] box : CrusherModel.get().boxes(CrusherModel.orientation(world.func_72805_g(x, y, z)))) {
            edges(t, ox + box[0] - GROW, oy + box[1] - GROW, oz + box[2] - GROW,
                    ox + box[3] + GROW, oy + box[4] + GROW, oz + box[5] + GROW);
        }
        t.func_78381_a();
        GL11.glPopAttrib();
        event.setCanceled(true);
    }

    /** The twelve edges of a box as line pairs. */
    private static void edges(Tessellator t, double x0, double y0, double z0, double x1, double y1, double z1) {
        for (int i = 0; i < 2; i++) {
            double y = i == 0 ? y0 : y1;
            // The rectangle at the bottom, then at the top.
            line(t, x0, y, z0, x1, y, z0);
            line(t, x1, y, z0, x1, y, z1);
            line(t, x1, y, z1, x0, y, z1);
            line(t, x0, y, z1, x0, y, z0);
        }
        line(t, x0, y0, z0, x0, y1, z0);
        line(t, x1, y0, z0, x1, y1, z0);
        line(t, x1, y0, z1, x1, y1, z1);
        line(t, x0, y0, z1, x0, y1, z1);
    }

    private static void line(Tessellator t, double xa, double ya, double za, double xb, double yb, double zb) {
        t.func_78377_a(xa, ya, za);
        t.func_78377_a(xb, yb, zb);
    }
}
