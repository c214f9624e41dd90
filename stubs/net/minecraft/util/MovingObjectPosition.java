// Stand-in for Minecraft's ray trace result: what was hit and the block.
package net.minecraft.util;

public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;

    public enum MovingObjectType {
        BLOCK
    }
}
