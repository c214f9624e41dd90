// Stand-in for Minecraft's network packet base.
package net.minecraft.network;

public abstract class Packet {
}
