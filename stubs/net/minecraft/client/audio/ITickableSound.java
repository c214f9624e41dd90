// Stand-in for Minecraft's sound that updates itself every client tick until it says it is done.
package net.minecraft.client.audio;

public interface ITickableSound extends ISound {
    boolean func_147667_k();

    void func_73660_a();
}
