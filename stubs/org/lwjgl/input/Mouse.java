// Stand-in for LWJGL's mouse: no button is pressed and the wheel does not turn.
package org.lwjgl.input;

public final class Mouse {
    private Mouse() {
    }

    public static boolean isButtonDown(int button) {
        return false;
    }

    public static int getEventDWheel() {
        return 0;
    }
}
