// Stand-in for Minecraft's block materials.
package net.minecraft.block.material;

/**
 * Bare markers with no properties, unlike Minecraft's materials.
 */
public class Material {
    public static final Material field_151579_a = new Material();
    public static final Material field_151576_e = new Material();
    public static final Material field_151573_f = new Material();
}
