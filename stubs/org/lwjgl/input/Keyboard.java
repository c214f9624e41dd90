// Stand-in for LWJGL's keyboard: the key codes the mod names.
package org.lwjgl.input;

public final class Keyboard {
    public static final int KEY_ESCAPE = 1;

    private Keyboard() {
    }
}
