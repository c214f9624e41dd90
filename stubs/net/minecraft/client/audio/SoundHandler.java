// Stand-in for Minecraft's sound handler: plays nothing, but keeps which sounds are "playing" and ticks
// tickable sounds until they are done. The host calls func_73660_a() once per client tick.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    /** Sounds currently playing, in start order. */
    public final List<ISound> playing = new ArrayList<ISound>();
    /** Every sound passed to func_147682_a, in order; the host may clear it. */
    public final List<ISound> played = new ArrayList<ISound>();

    public void func_147682_a(ISound sound) {
        played.add(sound);
        if (!playing.contains(sound)) {
            playing.add(sound);
        }
    }

    public boolean func_147692_c(ISound sound) {
        return playing.contains(sound);
    }

    /** One client tick: tickable sounds update and end when done; one-shot sounds end after their tick. */
    public void func_73660_a() {
        for (ISound sound : new ArrayList<ISound>(playing)) {
            if (sound instanceof ITickableSound) {
                ITickableSound tickable = (ITickableSound) sound;
                tickable.func_73660_a();
                if (tickable.func_147667_k()) {
                    playing.remove(sound);
                }
            } else if (!sound.func_147657_c()) {
                playing.remove(sound);
            }
        }
    }
}
