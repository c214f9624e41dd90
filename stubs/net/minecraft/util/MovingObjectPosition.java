// Stand-in for Minecraft's ray trace result: what was hit (block or nothing), the block and the side.
package net.minecraft.util;

public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;
    /** Side hit: 0 bottom, 1 top, 2 north, 3 south, 4 west, 5 east. */
    public int field_72310_e;

    /** A block hit. */
    public MovingObjectPosition(int x, int y, int z, int side) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
        this.field_72310_e = side;
    }

    public enum MovingObjectType {
        MISS,
        BLOCK,
        ENTITY
    }
}
