// Stand-in for Minecraft's portal particle: a lifetime of 40-49 ticks.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public class EntityPortalFX extends EntityFX {
    public EntityPortalFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        field_70547_e = 40 + world.field_73012_v.nextInt(10);
    }
}
