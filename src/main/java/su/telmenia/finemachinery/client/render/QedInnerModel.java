package su.telmenia.finemachinery.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import su.telmenia.finemachinery.block.BlockQedAssembler;

/**
 * The QED's interior: a chamber cube scaled to 5/16 of the block and centred in it, and
 * nine crystal shards orbiting it in three tiers of three, each shard tumbling on its own
 * axis. Drawn with a plain white colour and no per-vertex shading.
 */
public final class QedInnerModel {

    /** One orbital tier: radius in model pixels, orbital-plane tilt in degrees, turn of
     *  the plane around the vertical axis in degrees, and a signed orbital period in
     *  milliseconds. */
    private static final double[][] ORBITS = {
            {5.0, 13.0, 0.0, 9000},
            {5.6, -9.0, 70.0, -12500},
            {6.2, 6.0, 200.0, 16000},
    };
    /** Spin axis (x/y/z) and signed spin period in milliseconds per shard. */
    private static final float[][] TUMBLE = {
            {1.0f, 0.3f, 0.2f, 4100}, {0.2f, 1.0f, 0.5f, -5300}, {0.6f, 0.1f, 1.0f, 3700},
            {0.9f, 0.8f, 0.1f, -4700}, {0.1f, 0.4f, 1.0f, 6100}, {1.0f, 1.0f, 0.3f, -3900},
            {0.4f, 1.0f, 0.1f, 5600}, {1.0f, 0.1f, 0.7f, -4300}, {0.3f, 0.7f, 1.0f, 5100},
    };

    /** Chamber scale, model units: the block's 16 px edge shrunk to 5 px. */
    private static final float QED_SIZE = 5 / 16f;
    /** Shard scale relative to the block. */
    private static final float CRYSTAL_SIZE = 1.8f / 16;

    /**
     * Must equal TUMBLE's length and ORBITS' length times three, because shard i reads TUMBLE[i]
     * and ORBITS[i / 3].
     */
    public static final int CRYSTALS = 9;

    /**
     * Boxes are given in pixels from 0 to 16 and stored in block units from 0 to 1. Shards are the
     * base slab with a narrower block stacked on it.
     */
    private static final MachineMesh.Face[] CUBE = box(0, 0, 0, 16, 16, 16);
    private static final MachineMesh.Face[] CRYSTAL_BASE = box(1, 0, 1, 15, 7, 15);
    private static final MachineMesh.Face[] CRYSTAL_TOP = box(4, 7, 4, 12, 15, 12);

    private QedInnerModel() {
    }

    /**
     * Writes shard {@code index}'s position within the block (centre at 0.5) for the
     * given time in milliseconds.
     */
    public static void position(int index, long millis, double[] out) {
        // Three shards share each tier, so index must be 0 to 8.
        double[] orbit = ORBITS[index / 3];
        double period = Math.abs(orbit[3]);
        // Taking the clock modulo the period keeps the angle small. The sign of the period sets
        // the direction. The three shards of a tier are 2π/3 apart, and each tier is offset by a
        // further 0.6 rad. Example: millis 4500 in the 9000 ms tier puts shard 0 at π and shard 1 at
        // π + 2π/3.
        double phase = 2 * Math.PI * (millis % (long) period) / period * Math.signum(orbit[3])
                + 2 * Math.PI * (index % 3) / 3 + 0.6 * (index / 3);
        double tilt = Math.toRadians(orbit[1]);
        // The circle is traced in x/z, then the plane is tilted about the x axis by orbit[1].
        double rx = orbit[0] * Math.cos(phase);
        double ry = -orbit[0] * Math.sin(phase) * Math.sin(tilt);
        double rz = orbit[0] * Math.sin(phase) * Math.cos(tilt);
        double turn = Math.toRadians(orbit[2]);
        // Rotates about the vertical axis, then converts pixels to block units. A shard's
        // half-diagonal is 1.8·√3/2 ≈ 1.56 px, so the widest orbit reaches 6.2 + 1.56 = 7.76 px
        // from centre. That stays inside the block's 8.
        out[0] = 0.5 + (rx * Math.cos(turn) + rz * Math.sin(turn)) / 16;
        out[1] = 0.5 + ry / 16;
        out[2] = 0.5 + (rz * Math.cos(turn) - rx * Math.sin(turn)) / 16;
    }

    /** Draws the chamber and all shards; the caller owns texture, lightmap and push. */
    public static void draw(BlockQedAssembler block, boolean active) {
        long millis = Minecraft.func_71386_F();
        // Active assemblers use the second icon of each pair.
        int pair = active ? 1 : 0;
        Tessellator t = Tessellator.field_78398_a;

        // The enable state is saved so that glPopAttrib undoes the RESCALE_NORMAL enable below.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
        // glScalef shrinks normals too, and rescaling brings them back to unit length.
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        // Chamber: scaled about the block centre.
        GL11.glPushMatrix();
        // Translate, scale, translate back scales about the block centre. The unit cube then spans
        // 0.34375 to 0.65625.
        GL11.glTranslatef(0.5f, 0.5f, 0.5f);
        GL11.glScalef(QED_SIZE, QED_SIZE, QED_SIZE);
        GL11.glTranslatef(-0.5f, -0.5f, -0.5f);
        // Each part is drawn before its matrix is popped, because the tessellator only applies the
        // matrix current at draw time.
        t.func_78382_b();
        t.func_78386_a(1, 1, 1);
        faces(t, CUBE, block.qedBottom, block.qedTop[pair], block.qedSide[pair]);
        t.func_78381_a();
        GL11.glPopMatrix();

        // One buffer is reused for every shard.
        double[] position = new double[3];
        for (int i = 0; i < CRYSTALS; i++) {
            position(i, millis, position);
            float[] tumble = TUMBLE[i];
            double spinPeriod = Math.abs(tumble[3]);
            float spin = (float) (360 * Math.signum(tumble[3])
                    * (millis % (long) spinPeriod) / spinPeriod);
            GL11.glPushMatrix();
            // Order matters. Move to the orbit point, spin and scale there, then recentre the unit
            // cube. Without the last translate the shard would spin about its corner.
            GL11.glTranslated(position[0], position[1], position[2]);
            GL11.glRotatef(spin, tumble[0], tumble[1], tumble[2]);
            GL11.glScalef(CRYSTAL_SIZE, CRYSTAL_SIZE, CRYSTAL_SIZE);
            GL11.glTranslatef(-0.5f, -0.5f, -0.5f);
            t.func_78382_b();
            t.func_78386_a(1, 1, 1);
            // Both boxes of a shard go into one batch under the same matrix.
            faces(t, CRYSTAL_BASE, block.qedBottom, block.crystalTop[pair], block.crystalSide[pair]);
            faces(t, CRYSTAL_TOP, block.qedBottom, block.crystalTop[pair], block.crystalSide[pair]);
            t.func_78381_a();
            GL11.glPopMatrix();
        }
        GL11.glPopAttrib();
    }

    private static void faces(Tessellator t, MachineMesh.Face[] faces, IIcon bottom, IIcon top, IIcon side) {
        for (MachineMesh.Face face : faces) {
            // Side 0 is the bottom and side 1 the top. Every other side uses the side icon.
            IIcon icon = face.side == 0 ? bottom : (face.side == 1 ? top : side);
            int[] n = MachineRenderer.NORMALS[face.side];
            t.func_78375_b(n[0], n[1], n[2]);
            // Cube projection: top and bottom map x/z, sides map x or z against height.
            for (double[] v : face.vertices) {
                // Sides below 4 take u from x and the rest from z. Top and bottom take v from z.
                // Walls use 1 - y so the texture stands upright. Coordinates run 0 to 1, and the
                // icon expects 0 to 16.
                double u = face.side < 4 ? v[0] : v[2];
                double vv = face.side < 2 ? v[2] : 1 - v[1];
                t.func_78374_a(v[0], v[1], v[2],
                        icon.func_94214_a(u * 16), icon.func_94207_b(vv * 16));
            }
        }
    }

    /**
     * Arguments are in pixels. Faces are stored at their side index 0 to 5.
     */
    private static MachineMesh.Face[] box(double x0, double y0, double z0,
                                          double x1, double y1, double z1) {
        MachineMesh.Face[] faces = new MachineMesh.Face[6];
        double[] from = {x0 / 16, y0 / 16, z0 / 16};
        double[] to = {x1 / 16, y1 / 16, z1 / 16};
        for (int side = 0; side < 6; side++) {
            faces[side] = new MachineMesh.Face(side, 0, from, to);
        }
        return faces;
    }
}
