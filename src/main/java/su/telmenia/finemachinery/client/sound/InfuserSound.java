/*
 * Plays the Infuser's working loop as a sound that follows the tile. tick, called each client
 * tick, queues a new instance while the tile is active and the player is within 24 blocks, and
 * keeps it in tile.clientSound. Each instance then fades its own volume and pitch per tick and
 * marks itself done once silent. Because it starts at 24 blocks but fades only past 30, the loop
 * stays steady near the edge.
 */
package su.telmenia.finemachinery.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

import su.telmenia.finemachinery.tile.TileInfuser;

/**
 * The Infuser's working loop. Follows the tile's active state, fades in and out, and only starts inside the hearing
 * radius.
 */
public final class InfuserSound extends MovingSound {

    private static final ResourceLocation WORK = new ResourceLocation("finemachinery", "infuser.work");
    private static final float VOLUME = 0.45f;
    private static final float LOW_PITCH = 0.8f;
    private static final float RISE = 1f / 25f;
    private static final float FALL = 1f / 16f;
    private static final double START_RANGE = 24.0;
    private static final double STOP_RANGE = 30.0;
    private static final int START_TIME = 20;

    private final TileInfuser tile;
    private final long started;
    private float level;

    private InfuserSound(TileInfuser tile) {
        super(WORK);
        this.tile = tile;
        started = tile.func_145831_w().func_82737_E();
        field_147659_g = true;
        field_147665_h = 0;
        field_147660_d = tile.field_145851_c + 0.5f;
        field_147661_e = tile.field_145848_d + 0.5f;
        field_147658_f = tile.field_145849_e + 0.5f;
        field_147662_b = 0.01f;
        field_147663_c = LOW_PITCH;
    }

    /** Per-tick client update: (re)starts the loop while the tile is working and audible. */
    public static void tick(TileInfuser tile) {
        // When the tile is inactive or the player is far, nothing new starts; an instance already
        // playing fades itself out.
        if (!tile.isActive() || !within(tile, START_RANGE)) return;
        SoundHandler handler = Minecraft.func_71410_x().func_147118_V();
        InfuserSound sound = (InfuserSound) tile.clientSound;
        // The sound is replaced when missing, when finished, or when the handler no longer reports
        // it playing 20 or more world ticks after its creation.
        if (sound == null || sound.func_147667_k() || sound.lost(handler)) {
            sound = new InfuserSound(tile);
            tile.clientSound = sound;
            handler.func_147682_a(sound);
        }
    }

    private boolean lost(SoundHandler handler) {
        return tile.func_145831_w().func_82737_E() - started >= START_TIME && !handler.func_147692_c(this);
    }

    /**
     * Compares the squared distance with the squared range, so 24 blocks compares against 576.
     */
    private static boolean within(TileInfuser tile, double range) {
        return Minecraft.func_71410_x().field_71439_g
                .func_70092_e(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5, tile.field_145849_e + 0.5)
                < range * range;
    }

    @Override
    public void func_73660_a() {
        boolean on = !tile.func_145837_r() && tile.isActive() && within(tile, STOP_RANGE);
        // The level reaches full in 25 ticks and falls to silence 16 ticks after the tile goes
        // off. Pitch rises from 0.8 to 1.0 with the level, and volume goes up to 0.45.
        level = on ? Math.min(1f, level + RISE) : Math.max(0f, level - FALL);
        if (level <= 0f) {
            field_147668_j = true;
        } else {
            field_147662_b = VOLUME * level;
            field_147663_c = LOW_PITCH + (1f - LOW_PITCH) * level;
        }
    }
}
