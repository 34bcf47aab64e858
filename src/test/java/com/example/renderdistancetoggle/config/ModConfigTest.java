/*
 * Checks that the first getInstance call reads every field from a saved JSON file in the loader's
 * config folder.
 */
package com.example.renderdistancetoggle.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigTest {
    @Test
    void loadsTheSavedFile(@TempDir Path gameDir) throws Exception {
        new FabricLoader(gameDir, Set.of());
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/renderdistancetoggle.json"),
                "{\"lowDistance\": 6, \"highDistance\": 64, \"toggleDelay\": 3, \"showMessage\": false}");
        // Passes only if no earlier getInstance call in this JVM already built the shared
        // instance, since the file is read just once.
        ModConfig config = ModConfig.getInstance();
        assertEquals(List.of(6, 64, 3, false), List.of(config.lowDistance, config.highDistance, config.toggleDelay, config.showMessage));
    }
}
