// Stand-in for Minecraft's texture sprite handle.
package net.minecraft.util;

public interface IIcon {
    float func_94214_a(double u);

    float func_94207_b(double v);
}
