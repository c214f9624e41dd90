// Stand-in for LWJGL's OpenGL 1.1 calls: the constants the mod names, and calls that draw nothing.
package org.lwjgl.opengl;

public final class GL11 {
    public static final int GL_CURRENT_BIT = 0x1;
    public static final int GL_LINES = 0x1;
    public static final int GL_LINE_BIT = 0x4;
    public static final int GL_DEPTH_BUFFER_BIT = 0x100;
    public static final int GL_SRC_ALPHA = 0x302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x303;
    public static final int GL_LIGHTING = 0xB50;
    public static final int GL_DEPTH_TEST = 0xB71;
    public static final int GL_BLEND = 0xBE2;
    public static final int GL_TEXTURE_2D = 0xDE1;
    public static final int GL_ENABLE_BIT = 0x2000;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    private GL11() {
    }

    /**
     * Every GL call in this stub has an empty body and changes no state, unlike LWJGL, which needs
     * a current OpenGL context.
     */
    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glBlendFunc(int source, int destination) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glLineWidth(float width) {
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glTranslated(double x, double y, double z) {
    }
}
