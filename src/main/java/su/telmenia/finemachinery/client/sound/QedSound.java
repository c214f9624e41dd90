/*
 * Plays the QED Assembler's working loop, tied to the tile through tile.clientSound. tick queues a
 * new instance while the tile is active and the player is within 24 blocks. Each instance adjusts
 * its own volume every tick and marks itself done once nearly silent. No separate level is kept:
 * the volume itself is the fade state, eased toward 1 or decayed toward 0 by the same 0.1 factor.
 */
package su.telmenia.finemachinery.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * The QED Assembler's working loop, using Extra Utilities' QED ambient sound. It fades in while the machine works and
 * fades out otherwise; {@link #tick} is the per-tick client entry point.
 */
public final class QedSound extends MovingSound {

    private static final ResourceLocation WORK = new ResourceLocation("extrautils", "ambient.qed");
    private static final float FADE = 0.1f;
    private static final float SILENCE = 0.0005f;
    private static final double START_RANGE = 24.0;
    private static final double STOP_RANGE = 30.0;
    private static final int START_TIME = 20;

    private final TileQedAssembler tile;
    private final long started;

    private QedSound(TileQedAssembler tile) {
        super(WORK);
        this.tile = tile;
        started = tile.func_145831_w().func_82737_E();
        field_147659_g = true;
        field_147665_h = 0;
        field_147660_d = tile.field_145851_c + 0.5f;
        field_147661_e = tile.field_145848_d + 0.5f;
        field_147658_f = tile.field_145849_e + 0.5f;
        // The sound starts almost silent, so the first updates fade it in.
        field_147662_b = 0.01f;
    }

    /** Per-tick client update: (re)starts the loop while the tile is working and audible. */
    public static void tick(TileQedAssembler tile) {
        if (!tile.isActive() || !within(tile, START_RANGE)) return;
        SoundHandler handler = Minecraft.func_71410_x().func_147118_V();
        QedSound sound = (QedSound) tile.clientSound;
        // The sound is replaced when missing, when finished, or when the handler no longer reports
        // it playing 20 or more ticks after its creation.
        if (sound == null || sound.func_147667_k() || sound.lost(handler)) {
            sound = new QedSound(tile);
            tile.clientSound = sound;
            handler.func_147682_a(sound);
        }
    }

    private boolean lost(SoundHandler handler) {
        return tile.func_145831_w().func_82737_E() - started >= START_TIME && !handler.func_147692_c(this);
    }

    /**
     * Compares the squared distance with the squared range, so 30 blocks compares against 900.
     */
    private static boolean within(TileQedAssembler tile, double range) {
        return Minecraft.func_71410_x().field_71439_g
                .func_70092_e(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5, tile.field_145849_e + 0.5)
                < range * range;
    }

    @Override
    public void func_73660_a() {
        boolean on = !tile.func_145837_r() && tile.isActive() && within(tile, STOP_RANGE);
        if (on) {
            // Closes 10% of the gap to full volume each tick: from 0.01 it reaches 0.109, then
            // 0.198, and about 0.66 after 10 ticks.
            field_147662_b = 1f - (1f - field_147662_b) * (1f - FADE);
        } else {
            // Loses 10% of the volume each tick; starting from 1.0, it falls to 0.0005 or below
            // after 73 ticks, which ends the sound.
            field_147662_b *= (1f - FADE);
            if (field_147662_b <= SILENCE) field_147668_j = true;
        }
    }
}
