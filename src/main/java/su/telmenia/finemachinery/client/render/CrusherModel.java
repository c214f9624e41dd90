package su.telmenia.finemachinery.client.render;

import java.util.ArrayList;
import java.util.List;

/**
 * The ore crusher's model, built from boxes and kept turned to each of the four facings.
 *
 * <p>Parts: 0 the body (base, formation-plane bed, front posts, back wall and the housing on top),
 * 1 and 2 the drill's two sliding segments, 3 the tip. Given in pixels facing north; the drill
 * hangs on the block's vertical centre line with the tip's lowest point at 8 px, which is where
 * {@link RenderOreCrusher} expects it at rest.
 */
public final class CrusherModel {

    /** Texture of a quad: the model icon, the formation plane's face, the plane's sides. */
    public static final int TEX_MODEL = 0, TEX_PLANE = 1, TEX_PLANE_SIDE = 2;

    /**
     * One box a row: part, corners x0, y0, z0, x1, y1, z1 in pixels, the texture of its top, the
     * texture of its other faces, and 1 when its underside glows.
     */
    private static final double[][] BOXES = {
            {0, 0, 0, 0, 16, 1, 16, TEX_MODEL, TEX_MODEL, 0},
            // The formation-plane bed the ore forms on.
            {0, 2, 1, 2, 14, 1.25, 14, TEX_PLANE, TEX_PLANE_SIDE, 0},
            {0, 0, 1, 0, 2, 13, 2, TEX_MODEL, TEX_MODEL, 0},
            {0, 14, 1, 0, 16, 13, 2, TEX_MODEL, TEX_MODEL, 0},
            {0, 0, 1, 14, 16, 13, 16, TEX_MODEL, TEX_MODEL, 0},
            // The housing; its underside is the lamp over the bed.
            {0, 0, 13, 0, 16, 16, 16, TEX_MODEL, TEX_MODEL, 1},
            // The upper segment is hidden in the housing at rest and still reaches into it at full
            // extension, when it has moved down 2.175 px.
            {1, 5, 10.5, 5, 11, 15.5, 11, TEX_MODEL, TEX_MODEL, 0},
            {2, 6, 10, 6, 10, 14, 10, TEX_MODEL, TEX_MODEL, 0},
            {3, 6.5, 9, 6.5, 9.5, 10, 9.5, TEX_MODEL, TEX_MODEL, 0},
            {3, 7.25, 8, 7.25, 8.75, 9, 8.75, TEX_MODEL, TEX_MODEL, 0},
    };

    private static final CrusherModel MODEL = new CrusherModel();

    /** Quads per orientation. */
    private final Quad[][] quads = new Quad[4][];
    /** The body's boxes per orientation, {x0, y0, z0, x1, y1, z1} in block units. */
    private final double[][][] boxes = new double[4][][];

    private CrusherModel() {
        for (int o = 0; o < 4; o++) {
            List<Quad> list = new ArrayList<Quad>();
            List<double[]> body = new ArrayList<double[]>();
            for (double[] box : BOXES) {
                int part = (int) box[0];
                double[] from = {box[1] / 16, box[2] / 16, box[3] / 16};
                double[] to = {box[4] / 16, box[5] / 16, box[6] / 16};
                for (int side = 0; side < 6; side++) {
                    int tex = (int) (side == 1 ? box[7] : box[8]);
                    boolean glow = side == 0 && box[9] != 0;
                    list.add(quad(new MachineMesh.Face(side, 0, from, to), part, tex, glow, o));
                }
                if (part == 0) {
                    body.add(turnBox(from, to, o));
                }
            }
            quads[o] = list.toArray(new Quad[list.size()]);
            boxes[o] = body.toArray(new double[body.size()][]);
        }
    }

    public static CrusherModel get() {
        return MODEL;
    }

    /** The orientation (quarter turns from north) for a facing metadata 2-5; 0 for any other. */
    public static int orientation(int metadata) {
        return MachineRenderer.turns(metadata);
    }

    /** Every quad of the model, turned to the orientation. */
    public Quad[] quads(int orientation) {
        return quads[orientation];
    }

    /** The boxes of the body (part 0), turned to the orientation. */
    public double[][] boxes(int orientation) {
        return boxes[orientation];
    }

    /** A face turned to the orientation, with its texture laid on the unturned face in pixels. */
    private static Quad quad(MachineMesh.Face face, int part, int tex, boolean glow, int orientation) {
        int side = MachineRenderer.turnSide(face.side, orientation);
        float[] x = new float[4], y = new float[4], z = new float[4], u = new float[4], v = new float[4];
        double[] at = new double[3];
        for (int n = 0; n < 4; n++) {
            double[] p = face.vertices[n];
            MachineRenderer.turn(p, orientation, at);
            x[n] = (float) at[0];
            y[n] = (float) at[1];
            z[n] = (float) at[2];
            u[n] = (float) (16 * (face.side < 4 ? p[0] : p[2]));
            v[n] = (float) (16 * (face.side < 2 ? p[2] : 1 - p[1]));
        }
        return new Quad(part, tex, side, MachineRenderer.SHADE[side], glow, x, y, z, u, v);
    }

    private static double[] turnBox(double[] from, double[] to, int orientation) {
        double[] a = new double[3], b = new double[3];
        MachineRenderer.turn(from, orientation, a);
        MachineRenderer.turn(to, orientation, b);
        return new double[] {Math.min(a[0], b[0]), a[1], Math.min(a[2], b[2]),
                Math.max(a[0], b[0]), b[1], Math.max(a[2], b[2])};
    }

    /** One face of the model. */
    public static final class Quad {
        /** 0 the body, 1 and 2 the drill segments, 3 the tip. */
        public final int part;
        /** One of the TEX_* values. */
        public final int tex;
        /** The block side the face looks to, after turning. */
        public final int side;
        /** Colour factor of the face's side. */
        public final float shade;
        /** Drawn at full brightness whatever the light. */
        public final boolean glow;
        /** The four corners in block units, in drawing order. */
        public final float[] x, y, z;
        /** Texture position of each corner, in pixels of the icon (0 to 16). */
        public final float[] u, v;

        Quad(int part, int tex, int side, float shade, boolean glow, float[] x, float[] y, float[] z, float[] u,
             float[] v) {
            this.part = part;
            this.tex = tex;
            this.side = side;
            this.shade = shade;
            this.glow = glow;
            this.x = x;
            this.y = y;
            this.z = z;
            this.u = u;
            this.v = v;
        }
    }
}
