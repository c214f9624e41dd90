// Stand-in for Minecraft's particle: an entity with an age and a lifetime.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFX extends Entity {
    protected int field_70546_d;
    protected int field_70547_e;

    public EntityFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world);
        func_70107_b(x, y, z);
        field_70547_e = 20;
        field_70159_w = motionX;
        field_70181_x = motionY;
        field_70179_y = motionZ;
    }
}
