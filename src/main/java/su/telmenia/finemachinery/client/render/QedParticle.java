package su.telmenia.finemachinery.client.render;

import net.minecraft.client.particle.EntityPortalFX;
import net.minecraft.world.World;

/**
 * A portal-style particle that travels from a start point to an end point, following
 * the portal particle's eased curve over its lifetime.
 */
final class QedParticle extends EntityPortalFX {
    /** Where the particle ends up. */
    private final double endX, endY, endZ;

    QedParticle(World world, double startX, double startY, double startZ,
                double endX, double endY, double endZ) {
        // The motion fields hold the offset from the end back to the start, and the particle is
        // placed at end + offset · togo.
        super(world, endX, endY, endZ, startX - endX, startY - endY, startZ - endZ);
        this.endX = endX;
        this.endY = endY;
        this.endZ = endZ;
        // Current and previous positions both start at the start point, so the first frame does
        // not interpolate from the end.
        field_70165_t = field_70169_q = startX;
        field_70163_u = field_70167_r = startY;
        field_70161_v = field_70166_s = startZ;
    }

    @Override
    public void func_70071_h_() {
        // The previous position is saved before moving so frames can interpolate.
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        float age = field_70546_d / (float) field_70547_e;

        // How far along its journey the particle is, and how much of it remains.
        float position = -age + age * age * 2;
        float togo = 1 - position;
        field_70165_t = endX + field_70159_w * togo;
        field_70163_u = endY + field_70181_x * togo;
        field_70161_v = endZ + field_70179_y * togo;

        // Age is compared before it is incremented, so the particle dies after reaching the end.
        if (field_70546_d++ >= field_70547_e) {
            func_70106_y();
        }
    }
}
