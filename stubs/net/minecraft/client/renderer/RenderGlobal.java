// Stand-in for Minecraft's world renderer, passed along with block highlight events; it draws nothing.
package net.minecraft.client.renderer;

public class RenderGlobal {
}
