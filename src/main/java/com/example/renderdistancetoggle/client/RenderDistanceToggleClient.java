package com.example.renderdistancetoggle.client;

import com.example.renderdistancetoggle.RenderDistanceToggleMod;
import com.example.renderdistancetoggle.config.ModConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderDistanceToggleClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(RenderDistanceToggleMod.MOD_ID);

    private class_304 irisToggleKey = null;
    private boolean wasIrisKeyPressed = false;
    /**
     * -1 means no toggle is pending. Only values above zero count down.
     */
    private int toggleDelay = -1;
    private int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        LOGGER.info("RenderDistanceToggle initializing...");

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            tickCounter++;

            // Try to find Iris toggle key periodically
            if (irisToggleKey == null && tickCounter % 20 == 0 && FabricLoader.getInstance().isModLoaded("iris")) {
                // Runs once every 20 ticks until a key is found. After that the search never runs
                // again.
                irisToggleKey = findIrisToggleKey();
                if (irisToggleKey != null) {
                    LOGGER.info("Found Iris toggle key!");
                }
            }

            // Poll Iris toggle key state
            if (irisToggleKey != null) {
                boolean isCurrentlyPressed = irisToggleKey.method_1434();

                // Detect key press (transition from false to true)
                if (isCurrentlyPressed && !wasIrisKeyPressed) {
                    // A new press restarts any pending countdown. The countdown is also
                    // decremented on this same tick, so a delay of 5 fires four ticks later.
                    toggleDelay = ModConfig.getInstance().toggleDelay;
                    LOGGER.debug("Iris key pressed, scheduling toggle in {} ticks", toggleDelay);
                }

                wasIrisKeyPressed = isCurrentlyPressed;
            }

            // Handle delayed toggle
            if (toggleDelay > 0) {
                toggleDelay--;
                if (toggleDelay == 0) {
                    toggleRenderDistance(client);
                }
            }
        });
    }

    /**
     * Returns the first field of the Iris class whose type fits class_304, holds such a value and
     * has "shader" or "toggle" in its name. field.get(null) only works for static fields. A
     * non-static match throws, which ends the whole search with null, and the search is retried
     * later.
     */
    private class_304 findIrisToggleKey() {
        try {
            // Try to access Iris keybinding via reflection
            Class<?> irisClass = Class.forName("net.irisshaders.iris.Iris");

            // Search for the keybinding field
            for (Field field : irisClass.getDeclaredFields()) {
                if (class_304.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (value instanceof class_304 kb) {
                        // Check if this is likely the shader toggle key
                        String name = field.getName().toLowerCase();
                        if (name.contains("shader") || name.contains("toggle")) {
                            LOGGER.info("Found potential Iris keybinding field: {}", field.getName());
                            return kb;
                        }
                    }
                }
            }

            LOGGER.warn("Could not find Iris toggle keybinding via reflection");
        } catch (Exception e) {
            LOGGER.warn("Failed to detect Iris keybinding: {}", e.getMessage());
        }

        return null;
    }

    private void toggleRenderDistance(class_310 client) {
        // The pending toggle is already used up at this point, so returning here drops it.
        if (client.field_1690 == null) {
            return;
        }

        ModConfig config = ModConfig.getInstance();
        boolean shadersEnabled = isShadersEnabled();
        int bobbyMax = getBobbyMaxRenderDistance();

        int lowDistance = config.lowDistance;
        int highDistance = config.highDistance;

        // Ensure distances respect limits
        if (shadersEnabled) {
            // Example: high 192 with shaders on gives 128. If low is 12, the midpoint below is 12
            // + 116 / 2 = 70.
            highDistance = Math.min(highDistance, 128);
        } else {
            highDistance = Math.min(highDistance, bobbyMax);
        }

        // Make sure low is always <= high
        lowDistance = Math.min(lowDistance, highDistance);

        // Toggle logic: if current is below high and at most the midpoint, switch to high; otherwise switch to low
        int currentDistance = client.field_1690.method_42503().method_41753();
        int newDistance;

        // The integer midpoint splits the range. With 12 and 128, a current value of 70 or less
        // goes to 128, and anything from 71 up goes to 12. A current value equal to high always
        // goes to low.
        if (currentDistance < highDistance && currentDistance <= (lowDistance + (highDistance - lowDistance) / 2)) {
            // Currently low, switch to high
            newDistance = highDistance;
        } else {
            // Currently high, switch to low
            newDistance = lowDistance;
        }

        // Apply new render distance
        client.field_1690.method_42503().method_41748(newDistance);
        client.field_1690.method_1640(); // Save options

        // Show message
        if (config.showMessage && client.field_1724 != null) {
            // The shader state was read before the change. It is not re-read after the distance is
            // applied.
            String state = shadersEnabled ? "Enabled" : "Disabled";
            client.field_1724.method_7353(
                class_2561.method_43470(
                    "Render Distance: " + newDistance + " | Shaders: " + state
                ),
                true // Show as action bar message
            );
        }
    }

    private boolean isShadersEnabled() {
        // Check if Iris is loaded and shader pack is in use
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            // IrisApi is only reached through the nested helper, after the loaded check.
            return IrisHelper.isShaderPackInUse();
        }
        return false;
    }

    /**
     * The first line starting with "max-render-distance=" wins. A missing file or key, an empty
     * value after '=' or a non-numeric value all fall back to 32. trim() also strips a trailing
     * '\r' from CRLF files.
     */
    private int getBobbyMaxRenderDistance() {
        // Try to read Bobby config for max render distance
        try {
            Path bobbyConfig = FabricLoader.getInstance().getConfigDir().resolve("bobby.conf");
            if (Files.exists(bobbyConfig)) {
                String content = Files.readString(bobbyConfig);
                // Simple parsing - look for max-render-distance field
                for (String line : content.split("\\n")) {
                    if (line.trim().startsWith("max-render-distance=")) {
                        String value = line.split("=")[1].trim();
                        return Integer.parseInt(value);
                    }
                }
            }
        } catch (Exception e) {
            // Fallback to vanilla Minecraft max
        }
        return 32; // Vanilla Minecraft default max
    }

    // Helper class to avoid direct Iris dependency in main code
    private static class IrisHelper {
        static boolean isShaderPackInUse() {
            return IrisApi.getInstance().isShaderPackInUse();
        }
    }
}
