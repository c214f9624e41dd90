// Stand-in for Minecraft's vertex batcher: draws nothing, but keeps the drawing state (start/draw pairing)
// and counts the vertices of the current batch.
package net.minecraft.client.renderer;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public boolean isDrawing;
    public int vertexCount;

    public void func_78382_b() {
        func_78371_b(7);
    }

    public void func_78371_b(int mode) {
        if (isDrawing) {
            throw new IllegalStateException("Already tesselating!");
        }
        isDrawing = true;
        vertexCount = 0;
    }

    /** Ends the batch; returns its vertex count. */
    public int func_78381_a() {
        if (!isDrawing) {
            throw new IllegalStateException("Not tesselating!");
        }
        isDrawing = false;
        int count = vertexCount;
        vertexCount = 0;
        return count;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        func_78377_a(x, y, z);
    }

    public void func_78377_a(double x, double y, double z) {
        vertexCount++;
    }

    public void func_78386_a(float r, float g, float b) {
    }

    public void func_78380_c(int brightness) {
    }

    public void func_78375_b(float x, float y, float z) {
    }
}
