// Stand-in for Minecraft's entity: world, position, motion, yaw, sneaking and the dead flag.
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Entities here have no bounding box, and func_70071_h_ does nothing; Minecraft's func_70107_b
 * also moves the box, and its tick runs the base entity update.
 */
public abstract class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public boolean field_70128_L;
    private boolean sneaking;

    public Entity(World world) {
        field_70170_p = world;
    }

    public void func_70071_h_() {
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }
}
