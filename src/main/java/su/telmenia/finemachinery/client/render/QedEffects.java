package su.telmenia.finemachinery.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

import su.telmenia.finemachinery.client.sound.QedSound;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * The QED assembler's client tick: its working sound and, while it works, particles drawn from the
 * orbiting shards into the chamber at the block's centre.
 */
public final class QedEffects {

    private QedEffects() {
    }

    public static void tick(TileQedAssembler tile) {
        QedSound.tick(tile);
        Minecraft mc = Minecraft.func_71410_x();
        // No particles while idle, or on the minimal particle setting.
        if (!tile.isActive() || mc.field_71474_y.field_74362_aa == 2) {
            return;
        }
        World world = tile.func_145831_w();
        double x = tile.field_145851_c, y = tile.field_145848_d, z = tile.field_145849_e;
        // One particle a tick, from a random shard where QedInnerModel draws it now.
        double[] shard = new double[3];
        QedInnerModel.position(world.field_73012_v.nextInt(QedInnerModel.CRYSTALS), Minecraft.func_71386_F(), shard);
        mc.field_71452_i.func_78873_a(new QedParticle(world, x + shard[0], y + shard[1], z + shard[2],
                x + 0.5, y + 0.5, z + 0.5));
    }
}
