// Stand-in for Minecraft's sound description: what a sound handler needs to know to play a sound.
package net.minecraft.client.audio;

public interface ISound {
}
