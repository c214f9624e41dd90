// Stand-in for Minecraft's portal particle: it starts at the given point plus its motion offset and eases
// in to the given point over a lifetime of 40-49 ticks.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public class EntityPortalFX extends EntityFX {
    private final double targetX;
    private final double targetY;
    private final double targetZ;

    public EntityPortalFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        targetX = x;
        targetY = y;
        targetZ = z;
        field_70547_e = 40 + world.field_73012_v.nextInt(10);
    }

    @Override
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        float t = field_70546_d / (float) field_70547_e;
        float left = 1 - (2 * t * t - t);
        func_70107_b(targetX + field_70159_w * left, targetY + field_70181_x * left, targetZ + field_70179_y * left);
        if (field_70546_d++ >= field_70547_e) {
            func_70106_y();
        }
    }
}
