// Stand-in for Minecraft's sound handler: plays nothing, but keeps which sounds are "playing".
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    public final List<ISound> playing = new ArrayList<ISound>();

    public void func_147682_a(ISound sound) {
        if (!playing.contains(sound)) {
            playing.add(sound);
        }
    }

    public boolean func_147692_c(ISound sound) {
        return playing.contains(sound);
    }
}
