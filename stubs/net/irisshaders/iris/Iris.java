// Stand-in for Iris: its shader toggle key, whose press switches the shader pack on or off.
package net.irisshaders.iris;

import net.minecraft.class_304;

public class Iris {
    private static final class_304 toggleShadersKeybind = new class_304();
    public static boolean shaderPackInUse = true;

    public static void setToggleKeyPressed(boolean pressed) {
        if (pressed && !toggleShadersKeybind.method_1434()) {
            shaderPackInUse = !shaderPackInUse;
        }
        toggleShadersKeybind.setPressed(pressed);
    }
}
