// Stand-in for LWJGL's OpenGL 1.2 constants that the mod names.
package org.lwjgl.opengl;

public final class GL12 {
    public static final int GL_RESCALE_NORMAL = 0x803A;

    private GL12() {
    }
}
