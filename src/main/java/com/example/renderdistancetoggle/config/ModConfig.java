/*
 * Keeps the mod's four settings in one shared instance that is read from a JSON file in the
 * loader's config folder on first use and written back whole by save.
 */
package com.example.renderdistancetoggle.config;

import com.example.renderdistancetoggle.RenderDistanceToggleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    public int lowDistance = 12;
    public int highDistance = 192;
    public int toggleDelay = 5;
    public boolean showMessage = true;

    public static ModConfig getInstance() {
        if (instance == null) {
            instance = new ModConfig();
            Path path = getPath();
            if (Files.exists(path)) {
                try {
                    // Gson builds the object through the no-argument constructor, so a field
                    // missing from the file keeps its default.
                    instance = GSON.fromJson(Files.readString(path), ModConfig.class);
                } catch (IOException e) {
                    RenderDistanceToggleMod.LOGGER.error("Failed to load config", e);
                }
            }
        }
        return instance;
    }

    public static void save() {
        Path path = getPath();
        try {
            Files.createDirectories(path.getParent());
            // The path is resolved on each save, so it follows the loader current at that moment,
            // not the one the settings were read from.
            Files.writeString(path, GSON.toJson(getInstance()));
        } catch (IOException e) {
            RenderDistanceToggleMod.LOGGER.error("Failed to save config", e);
        }
    }

    private static Path getPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(RenderDistanceToggleMod.MOD_ID + ".json");
    }
}
