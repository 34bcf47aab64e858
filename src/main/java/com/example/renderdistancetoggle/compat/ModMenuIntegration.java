/*
 * Builds the Mod Menu settings screen with Cloth Config. It has four entries: low distance, high
 * distance, toggle delay and whether to show a message. Each entry starts from a field of
 * ModConfig and writes the edited value back through its save consumer, and ModConfig.save runs
 * afterwards. The upper bound of the high-distance slider is read from Bobby's config file every
 * time the screen is built.
 */
package com.example.renderdistancetoggle.compat;

import com.example.renderdistancetoggle.config.ModConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.class_2561;

public class ModMenuIntegration implements ModMenuApi {

    /**
     * Mod Menu calls this to get the factory it uses to open the settings screen.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs whenever a screen is created, so config values and the Bobby maximum are
        // read at that moment rather than at startup.
        return parent -> {
            // The save consumers below assign straight into this object's fields.
            ModConfig config = ModConfig.getInstance();
            // Sets both the high slider's maximum and its tooltip text. For example,
            // max-render-distance=64 in bobby.conf gives a 2–64 slider.
            int bobbyMax = getBobbyMaxRenderDistance();

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("Render Distance Toggle Settings"));

            // All four entries sit in one General category.
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // Low distance slider
            general.addEntry(entryBuilder.startIntSlider(
                    class_2561.method_43470("Low Render Distance (with shaders)"),
                    config.lowDistance,
                    2,
                    128
            )
            .setDefaultValue(12)
            .setTooltip(class_2561.method_43470("Render distance used when shaders are enabled.\nRange: 2-128 chunks"))
            .setSaveConsumer(newValue -> config.lowDistance = newValue)
            .build());

            // High distance slider
            general.addEntry(entryBuilder.startIntSlider(
                    class_2561.method_43470("High Render Distance (without shaders)"),
                    config.highDistance,
                    2,
                    bobbyMax
            )
            .setDefaultValue(192)
            .setTooltip(class_2561.method_43470("Render distance used when shaders are disabled.\nMaximum: " + bobbyMax + " chunks (from Bobby config)\n\nNote: When shaders are enabled, high distance is capped at 128 chunks."))
            .setSaveConsumer(newValue -> config.highDistance = newValue)
            .build());

            // Toggle delay slider
            general.addEntry(entryBuilder.startIntSlider(
                    class_2561.method_43470("Toggle Delay (ticks)"),
                    config.toggleDelay,
                    2,
                    10
            )
            .setDefaultValue(5)
            .setTooltip(class_2561.method_43470("Delay before applying render distance change after shader toggle.\nAllows Iris to process the shader switch first.\nRange: 2-10 ticks (1 tick = 1/20th second)"))
            .setSaveConsumer(newValue -> config.toggleDelay = newValue)
            .build());

            // Show message toggle
            general.addEntry(entryBuilder.startBooleanToggle(
                    class_2561.method_43470("Show Toggle Message"),
                    config.showMessage
            )
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43470("Display a message in the action bar when render distance changes.\nShows current distance, max distance, and shader status."))
            .setSaveConsumer(newValue -> config.showMessage = newValue)
            .build());

            // Cloth Config runs this after the entries' save consumers, so the saved config holds
            // the edited fields.
            builder.setSavingRunnable(() -> ModConfig.save());

            return builder.build();
        };
    }

    /**
     * Scans bobby.conf for the first line whose trimmed text starts with max-render-distance= and
     * returns its integer. A missing file, a missing key, an empty value or a non-numeric value
     * all end in 192.
     */
    private int getBobbyMaxRenderDistance() {
        // Try to read Bobby config for max render distance
        try {
            // bobby.conf is looked up in Fabric's config directory.
            Path bobbyConfig = FabricLoader.getInstance().getConfigDir().resolve("bobby.conf");
            if (Files.exists(bobbyConfig)) {
                String content = Files.readString(bobbyConfig);
                // Simple parsing - look for max-render-distance field
                for (String line : content.split("\\n")) {
                    // Trimming lets indented lines match. The key must be followed directly by
                    // '=', so "max-render-distance = 48" is skipped.
                    if (line.trim().startsWith("max-render-distance=")) {
                        // Java's split drops trailing empty strings. An empty value therefore
                        // makes index 1 throw, and the catch falls back to 192.
                        // "max-render-distance=48\r" yields "48" after trim.
                        String value = line.split("=")[1].trim();
                        // The first matching line wins, and any later duplicates are ignored.
                        return Integer.parseInt(value);
                    }
                }
            }
        } catch (Exception e) {
            // Fallback to default
        }
        // Matches the high slider's default value.
        return 192; // Default when the Bobby config gives no value
    }

    /**
     * True only when Iris is loaded and its API reports a shader pack in use.
     */
    private boolean isShadersEnabled() {
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            // Checking isModLoaded first keeps IrisApi from being loaded when Iris is absent,
            // which would otherwise fail with a missing class.
            return IrisApi.getInstance().isShaderPackInUse();
        }
        return false;
    }
}
