package su.telmenia.finemachinery.client.render;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.block.MachineBlock;
import su.telmenia.finemachinery.block.MachineLook;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;

/**
 * Block renderer for {@link MachineBlock#renderId}: the encoder, the assembler and the QED
 * assembler's frame. Draws the {@link MachineMesh} of the block's shape turned to its facing, each
 * face with the block's surface for its type, lit while the tile shows as powered.
 */
public final class MachineRenderer implements ISimpleBlockRenderingHandler {

    /** Outward normal per block side: down, up, north, south, west, east. */
    public static final int[][] NORMALS = {
            {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0},
    };

    /** Brightness per side as the game shades block faces: dark below, full on top. */
    static final float[] SHADE = {0.5f, 1.0f, 0.8f, 0.8f, 0.6f, 0.6f};

    /**
     * The facing the item form is drawn with: south, the side an item in a slot shows, so the
     * front faces the viewer.
     */
    static final int ITEM_FACING = 3;

    /** Where one quarter turn takes each side: north to east, east to south, and so on. */
    private static final int[] TURN = {0, 1, 5, 4, 2, 3};

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer) {
        MachineLook look = (MachineLook) block;
        int turns = turns(ITEM_FACING);
        Tessellator t = Tessellator.field_78398_a;
        // Item forms are drawn about the origin; the mesh runs 0 to 1.
        GL11.glTranslatef(-0.5f, -0.5f, -0.5f);
        t.func_78382_b();
        for (MachineMesh.Face face : MachineMesh.of(look.shape())) {
            int[] n = NORMALS[turnSide(face.side, turns)];
            t.func_78375_b(n[0], n[1], n[2]);
            face(t, face, look.surface(face.type, false), turns, 0, 0, 0);
        }
        t.func_78381_a();
        GL11.glTranslatef(0.5f, 0.5f, 0.5f);
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId,
                                    RenderBlocks renderer) {
        MachineLook look = (MachineLook) block;
        TileEntity tile = world.func_147438_o(x, y, z);
        boolean powered = tile instanceof NetworkInventoryTile && ((NetworkInventoryTile) tile).isVisuallyPowered();
        int turns = turns(world.func_72805_g(x, y, z));
        // The world pass is already drawing; faces are only added to it.
        Tessellator t = Tessellator.field_78398_a;
        t.func_78380_c(block.func_149677_c(world, x, y, z));
        for (MachineMesh.Face face : MachineMesh.of(look.shape())) {
            float s = SHADE[turnSide(face.side, turns)];
            t.func_78386_a(s, s, s);
            face(t, face, look.surface(face.type, powered), turns, x, y, z);
        }
        return true;
    }

    @Override
    public boolean shouldRender3DInventory(int modelId) {
        return true;
    }

    @Override
    public int getRenderId() {
        // Assigned by the client proxy before this handler is registered.
        return MachineBlock.renderId;
    }

    /**
     * Adds one face at (x, y, z). The texture is laid on the unturned face, so it turns with the
     * block: top and bottom map x/z, walls map x or z against height, upright.
     */
    private static void face(Tessellator t, MachineMesh.Face face, IIcon icon, int turns, double x, double y,
                             double z) {
        double[] at = new double[3];
        for (double[] v : face.vertices) {
            double u = face.side < 4 ? v[0] : v[2];
            double vv = face.side < 2 ? v[2] : 1 - v[1];
            turn(v, turns, at);
            t.func_78374_a(x + at[0], y + at[1], z + at[2], icon.func_94214_a(u * 16), icon.func_94207_b(vv * 16));
        }
    }

    /** Quarter turns from north to a facing metadata: 2 none, 5 one, 3 two, 4 three; others none. */
    static int turns(int metadata) {
        switch (metadata) {
            case 5:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    /** The side a face on {@code side} looks to after the given quarter turns. */
    static int turnSide(int side, int turns) {
        for (int i = 0; i < turns; i++) {
            side = TURN[side];
        }
        return side;
    }

    /**
     * Turns a point (block units) about the block's vertical centre line, a quarter turn at a time
     * taking north to east: (x, z) becomes (1 - z, x).
     */
    static void turn(double[] v, int turns, double[] out) {
        double x = v[0], z = v[2];
        for (int i = 0; i < turns; i++) {
            double nx = 1 - z;
            z = x;
            x = nx;
        }
        out[0] = x;
        out[1] = v[1];
        out[2] = z;
    }
}
