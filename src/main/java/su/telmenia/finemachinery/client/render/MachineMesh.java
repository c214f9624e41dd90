package su.telmenia.finemachinery.client.render;

import java.util.ArrayList;
import java.util.List;

import su.telmenia.finemachinery.block.MachineLook;

/**
 * The boxes each station shape is made of, as faces in block units. Every shape is given facing
 * north (side 2 is the front); {@link MachineRenderer} turns it to the block's facing.
 *
 * <p>Face types are those of {@code MachineBlock.surface}: 0 frame, 1 dark, 2 front panel (screen
 * or plate, lit when powered), 3 core (lit when powered), 4 casing.
 */
public final class MachineMesh {

    static final int FRAME = 0, DARK = 1, PANEL = 2, CORE = 3, CASING = 4;

    /** Encoder: frame slabs top and bottom, a casing body between them with its screen in front. */
    private static final Face[] ENCODER = build(
            box(0, 0, 0, 16, 2, 16, FRAME, FRAME),
            box(1, 2, 1, 15, 14, 15, DARK, CASING, PANEL),
            box(0, 14, 0, 16, 16, 16, FRAME, FRAME));

    /**
     * Assembler: frame slabs, four corner posts and the core between them, with the plate on a
     * panel in front of the core.
     */
    private static final Face[] ASSEMBLER = build(
            box(0, 0, 0, 16, 2, 16, FRAME, FRAME),
            box(0, 2, 0, 2, 14, 2, FRAME, FRAME),
            box(14, 2, 0, 16, 14, 2, FRAME, FRAME),
            box(0, 2, 14, 2, 14, 16, FRAME, FRAME),
            box(14, 2, 14, 16, 14, 16, FRAME, FRAME),
            box(3, 2, 3, 13, 14, 13, DARK, CORE),
            box(3, 3, 1, 13, 13, 3, CASING, CASING, PANEL),
            box(0, 14, 0, 16, 16, 16, FRAME, FRAME));

    /**
     * QED frame: the twelve edges of the cube and a dark floor, open on every side so the chamber
     * drawn by {@link QedRenderer} shows through.
     */
    private static final Face[] QED = build(
            box(0, 0, 0, 2, 16, 2, FRAME, FRAME),
            box(14, 0, 0, 16, 16, 2, FRAME, FRAME),
            box(0, 0, 14, 2, 16, 16, FRAME, FRAME),
            box(14, 0, 14, 16, 16, 16, FRAME, FRAME),
            box(2, 0, 0, 14, 2, 2, FRAME, FRAME),
            box(2, 0, 14, 14, 2, 16, FRAME, FRAME),
            box(0, 0, 2, 2, 2, 14, FRAME, FRAME),
            box(14, 0, 2, 16, 2, 14, FRAME, FRAME),
            box(2, 14, 0, 14, 16, 2, FRAME, FRAME),
            box(2, 14, 14, 14, 16, 16, FRAME, FRAME),
            box(0, 14, 2, 2, 16, 14, FRAME, FRAME),
            box(14, 14, 2, 16, 16, 14, FRAME, FRAME),
            box(2, 0, 2, 14, 1, 14, DARK, DARK));

    private MachineMesh() {
    }

    /** The faces of a shape, one of the {@code MachineLook.SHAPE_*} values. */
    public static Face[] of(int shape) {
        return shape == MachineLook.SHAPE_ASSEMBLER ? ASSEMBLER : shape == MachineLook.SHAPE_QED ? QED : ENCODER;
    }

    /**
     * A box in pixels: top and bottom take the first type, the sides the second, and the front
     * (north) the third when given.
     */
    private static Face[] box(double x0, double y0, double z0, double x1, double y1, double z1, int... types) {
        double[] from = {x0 / 16, y0 / 16, z0 / 16};
        double[] to = {x1 / 16, y1 / 16, z1 / 16};
        Face[] faces = new Face[6];
        for (int side = 0; side < 6; side++) {
            int type = side < 2 ? types[0] : side == 2 && types.length > 2 ? types[2] : types[1];
            faces[side] = new Face(side, type, from, to);
        }
        return faces;
    }

    private static Face[] build(Face[]... boxes) {
        List<Face> faces = new ArrayList<Face>();
        for (Face[] box : boxes) {
            for (Face face : box) {
                faces.add(face);
            }
        }
        return faces.toArray(new Face[faces.size()]);
    }

    /** One side of a box, with its four corners. */
    public static final class Face {
        /** The block side the face looks to: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east. */
        public final int side;
        /** The surface type passed to {@code MachineLook.surface}. */
        public final int type;
        /**
         * The four corners {x, y, z}, counter-clockwise seen from outside the box, the winding the
         * game draws front faces with.
         */
        public final double[][] vertices;

        /** The face on {@code side} of the box from {@code from} to {@code to}, in block units. */
        public Face(int side, int type, double[] from, double[] to) {
            this.side = side;
            this.type = type;
            double x0 = from[0], y0 = from[1], z0 = from[2];
            double x1 = to[0], y1 = to[1], z1 = to[2];
            switch (side) {
                case 0:
                    vertices = new double[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
                    break;
                case 1:
                    vertices = new double[][] {{x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}, {x0, y1, z1}};
                    break;
                case 2:
                    vertices = new double[][] {{x0, y1, z0}, {x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}};
                    break;
                case 3:
                    vertices = new double[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
                    break;
                case 4:
                    vertices = new double[][] {{x0, y1, z1}, {x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}};
                    break;
                default:
                    vertices = new double[][] {{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}};
                    break;
            }
        }
    }
}
