// Stand-in for Minecraft's vertex batcher: draws nothing.
package net.minecraft.client.renderer;

/**
 * Every call draws nothing and func_78381_a returns 0, whereas Minecraft's Tessellator renders the
 * batched vertices.
 */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public void func_78382_b() {
    }

    public void func_78371_b(int mode) {
    }

    public int func_78381_a() {
        return 0;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
    }

    public void func_78377_a(double x, double y, double z) {
    }

    public void func_78386_a(float r, float g, float b) {
    }

    public void func_78380_c(int brightness) {
    }

    public void func_78375_b(float x, float y, float z) {
    }
}
