// Stand-in for Minecraft's lighting helper: switching item lighting on and off does nothing here.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74518_a() {
    }

    public static void func_74520_c() {
    }
}
