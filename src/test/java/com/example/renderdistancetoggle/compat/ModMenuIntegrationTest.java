/*
 * Opens the Mod Menu config screen through its factory and checks that its entries mirror the
 * settings, that the high slider's top follows Bobby's file, and that saving stores edited values
 * both in the shared settings and in the JSON file.
 */
package com.example.renderdistancetoggle.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.renderdistancetoggle.config.ModConfig;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModMenuIntegrationTest {
    static ConfigScreen open() {
        return (ConfigScreen) new ModMenuIntegration().getModConfigScreenFactory().create(null);
    }

    @Test
    void screenShowsTheSettingsFollowsBobbyAndSaveKeepsThem(@TempDir Path gameDir) throws Exception {
        new FabricLoader(gameDir, Set.of("iris", "modmenu", "cloth-config"));
        ConfigScreen screen = open();
        // Entries are expected in the order low, high, delay, message; with no Bobby file the high
        // slider is expected to top out at 192.
        assertEquals(List.of(12, 192, 5, true), screen.entries.stream().map(entry -> entry.value).toList());
        assertEquals(192, screen.entries.get(1).max);
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/bobby.conf"), "max-render-distance=160\n");
        screen = open();
        assertEquals(160, screen.entries.get(1).max);
        screen.entries.get(0).set("8");
        // Values go in as text; 150 is within the new top of 160, so it passes the clamp
        // unchanged.
        screen.entries.get(1).set("150");
        screen.entries.get(2).set("7");
        screen.entries.get(3).set("false");
        screen.save();
        ModConfig saved = new Gson().fromJson(Files.readString(gameDir.resolve("config/renderdistancetoggle.json")), ModConfig.class);
        for (ModConfig config : List.of(ModConfig.getInstance(), saved)) {
            assertEquals(List.of(8, 150, 7, false), List.of(config.lowDistance, config.highDistance, config.toggleDelay, config.showMessage));
        }
    }
}
