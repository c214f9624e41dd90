// Stand-in for Minecraft's resource location ("domain:path"); nothing here reads it back.
package net.minecraft.util;

public class ResourceLocation {
    public ResourceLocation(String domain, String path) {
    }

    public ResourceLocation(String location) {
    }
}
