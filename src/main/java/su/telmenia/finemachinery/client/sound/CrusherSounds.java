/*
 * Drives the Ore Crusher's client sounds from a per-tick call that passes the current stage. tick
 * keeps a State object on the tile and starts or restarts the Hum loop while the player is within
 * 20 blocks. It also plays a one-shot cue when the stage moves between two non-negative values.
 * Once queued, the Hum updates itself each tick, fading with the tile's active state, its shown
 * ore and a 26-block range, and ends itself at zero level.
 */
package su.telmenia.finemachinery.client.sound;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

import su.telmenia.finemachinery.tile.TileOreCrusher;

/**
 * Client sounds of the Ore Crusher: a looping hum while it works, plus a one-shot cue whenever the stage changes.
 * The hum fades in and out, and both only start while the player is within range.
 */
public final class CrusherSounds {

    private static final ResourceLocation HUM = new ResourceLocation("finemachinery", "crusher.hum");
    private static final ResourceLocation[] STAGE = new ResourceLocation[] {
            new ResourceLocation("finemachinery", "crusher.form"),
            new ResourceLocation("finemachinery", "crusher.extend"),
            new ResourceLocation("finemachinery", "crusher.drill"),
            new ResourceLocation("finemachinery", "crusher.crumble"),
            new ResourceLocation("finemachinery", "crusher.retract") };
    /**
     * tick indexes both STAGE and this array with the stage, so the stage must be 0..4 whenever a
     * cue plays.
     */
    private static final float[] STAGE_VOLUME = { 0.11f, 0.15f, 0.21f, 0.22f, 0.14f };
    /**
     * The loop only starts inside 20 blocks but keeps playing out to 26, so a player standing near
     * 20 blocks does not make it cut in and out.
     */
    private static final double START_RANGE = 20.0;
    private static final double STOP_RANGE = 26.0;
    private static final Random RANDOM = new Random();

    private CrusherSounds() {
    }

    /**
     * Per-tile client memory kept in tile.clientState: the current hum, and the last stage seen,
     * which is -1 until one is recorded.
     */
    private static final class State {

        Hum hum;
        int stage = -1;
    }

    /** Per-tick client update; {@code stage} indexes the stage cues, or is negative when idle. */
    public static void tick(TileOreCrusher tile, int stage) {
        // Any other kind of object found in clientState is replaced by a fresh State.
        State state = tile.clientState instanceof State ? (State) tile.clientState : null;
        if (state == null) {
            state = new State();
            tile.clientState = state;
        }
        // The stage is recorded even when idle or out of range, so a change that happened out of
        // earshot never plays a cue later; an existing hum is left to fade itself.
        if (stage < 0 || !within(tile, START_RANGE)) {
            state.stage = stage;
            return;
        }
        SoundHandler handler = Minecraft.func_71410_x().func_147118_V();
        // A new hum is queued when there is none, when the last one finished, or when the handler
        // stopped playing it.
        if (state.hum == null || state.hum.func_147667_k() || state.hum.lost(handler)) {
            state.hum = new Hum(tile);
            handler.func_147682_a(state.hum);
        }
        // No cue on the first stage after idle, because going from -1 to 0 only records the stage.
        // For example, going from 2 to 3 plays crusher.crumble at volume 0.22 with a pitch in
        // 0.94..1.06, and extend and retract cues sit 0.75 above the block base instead of 0.3.
        if (stage != state.stage && state.stage >= 0) {
            handler.func_147682_a(new PositionedSoundRecord(
                    STAGE[stage],
                    STAGE_VOLUME[stage],
                    0.94f + RANDOM.nextFloat() * 0.12f,
                    tile.field_145851_c + 0.5f,
                    tile.field_145848_d + (stage == 1 || stage == 4 ? 0.75f : 0.3f),
                    tile.field_145849_e + 0.5f));
        }
        state.stage = stage;
    }

    /**
     * Compares the squared distance from the player to the block center with the squared range, so
     * 20 blocks means under 400. It returns false when there is no player.
     */
    private static boolean within(TileOreCrusher tile, double range) {
        return Minecraft.func_71410_x().field_71439_g != null && Minecraft.func_71410_x().field_71439_g
                .func_70092_e(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5, tile.field_145849_e + 0.5)
                < range * range;
    }

    /** The hum loop: fades in while the crusher is active and shows an ore, and fades out otherwise. */
    private static final class Hum extends MovingSound {

        private static final float VOLUME = 0.15f;
        private static final float LOW_PITCH = 0.75f;
        private static final float RISE = 0.05f;
        private static final float FALL = 0.07f;
        private static final int START_TIME = 20;

        private final TileOreCrusher tile;
        private final long started;
        private float level;

        Hum(TileOreCrusher tile) {
            super(HUM);
            this.tile = tile;
            this.started = tile.func_145831_w().func_82737_E();
            field_147659_g = true;
            field_147665_h = 0;
            field_147660_d = tile.field_145851_c + 0.5f;
            field_147661_e = tile.field_145848_d + 0.6f;
            field_147658_f = tile.field_145849_e + 0.5f;
            field_147662_b = 0.01f;
            field_147663_c = LOW_PITCH;
        }

        /**
         * Never counts as lost during the first 20 world ticks, so a hum just handed to the
         * handler is not replaced before it has had time to start.
         */
        boolean lost(SoundHandler handler) {
            return tile.func_145831_w().func_82737_E() - started >= START_TIME && !handler.func_147692_c(this);
        }

        @Override
        public void func_73660_a() {
            boolean on = !tile.func_145837_r() && tile.isActive() && tile.getShownOre() != null
                    && CrusherSounds.within(tile, STOP_RANGE);
            // The level climbs 0.05 per tick, taking 20 ticks to reach full, and drops 0.07 per
            // tick, taking 15 ticks to reach zero; if on is false at the first update, the level
            // stays 0 and the hum ends at once.
            level = on ? Math.min(1f, level + RISE) : Math.max(0f, level - FALL);
            if (level <= 0f) {
                field_147668_j = true;
            } else {
                // Volume reaches 0.15 at full level, while pitch spans 0.75 to 1.0.
                field_147662_b = VOLUME * level;
                field_147663_c = LOW_PITCH + 0.25f * level;
            }
        }
    }
}
