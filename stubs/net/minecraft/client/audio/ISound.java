// Stand-in for Minecraft's sound description: what a sound handler needs to know to play a sound.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound {
    /** The sound event. */
    ResourceLocation func_147650_b();

    /** Whether it repeats until stopped. */
    boolean func_147657_c();

    float func_147653_e(); // volume

    float func_147655_f(); // pitch

    float func_147649_g(); // x

    float func_147654_h(); // y

    float func_147651_i(); // z
}
