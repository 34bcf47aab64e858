/*
 * Drives the client tick handler with Iris key presses and checks where render distance lands: the
 * low value, 32 with neither shaders nor a Bobby limit, 128 with shaders, or Bobby's maximum, plus
 * the options write and the action-bar message. Tests share one client, loader and captured
 * output, and each test first resets the settings, Bobby's file and the output.
 */
package com.example.renderdistancetoggle.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.renderdistancetoggle.config.ModConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderDistanceToggleClientTest {
    @TempDir
    static Path gameDir;
    static final class_310 client = new class_310();
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void load() throws IOException {
        new FabricLoader(gameDir, Set.of("iris"));
        Files.createDirectories(gameDir.resolve("config"));
        new RenderDistanceToggleClient().onInitializeClient();
        client.field_1690 = new class_315(gameDir);
        client.field_1724 = new class_746();
        tick(20);
        System.setOut(new PrintStream(out, true));
    }

    @BeforeEach
    void reset() throws IOException {
        ModConfig.getInstance().lowDistance = 12;
        ModConfig.getInstance().showMessage = true;
        // Bobby's file is emptied rather than removed, so every test starts with it present and
        // holding no keys.
        bobbyConfig("");
        out.reset();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    /**
     * Worked timing: the press is tick 1, the distance must be unchanged after tick 4 and changed
     * after tick 5, matching the default delay of 5.
     */
    static int toggleFrom(int current, boolean shaders) {
        client.field_1690.method_42503().method_41748(current);
        Iris.setToggleKeyPressed(true);
        tick(1);
        Iris.setToggleKeyPressed(false);
        // Set after the press because pressing flips this flag; the argument, not the press,
        // decides the shader state for the toggle.
        Iris.shaderPackInUse = shaders;
        tick(3);
        int before = client.field_1690.method_42503().method_41753();
        tick(1);
        assertEquals(current, before);
        return client.field_1690.method_42503().method_41753();
    }

    static void bobbyConfig(String content) throws IOException {
        Files.writeString(gameDir.resolve("config/bobby.conf"), content);
    }

    @Test
    void keyPressTogglesAfterTheDelayAndBack() throws IOException {
        assertEquals(32, toggleFrom(12, false));
        assertEquals("renderDistance:32", Files.readString(gameDir.resolve("options.txt")).trim());
        assertTrue(out.toString().contains("[action bar] Render Distance: 32 | Shaders: Disabled"));
        assertEquals(12, toggleFrom(32, false));
    }

    @Test
    void shadersCapHighAt128WithLowBelowAndTheMidpointSplits() {
        // 70 and 71 sit on either side of 70, the midpoint of 12 and 128: from 70 the toggle is
        // expected to go up, from 71 down.
        assertEquals(128, toggleFrom(70, true));
        assertEquals(12, toggleFrom(71, true));
        assertTrue(out.toString().contains("Shaders: Enabled"));
        ModConfig.getInstance().lowDistance = 150;
        assertEquals(128, toggleFrom(128, true));
    }

    @Test
    void bobbyMaxCapsHighWithoutShaders() throws IOException {
        // CRLF endings and an unrelated key come first, yet the maximum of 160 is expected to cap
        // high; a non-numeric value or only a minimum leaves 32.
        bobbyConfig("a=1\r\nmax-render-distance=160\r\n");
        assertEquals(160, toggleFrom(12, false));
        bobbyConfig("max-render-distance=far\n");
        assertEquals(32, toggleFrom(12, false));
        bobbyConfig("min-render-distance=8\n");
        assertEquals(32, toggleFrom(12, false));
    }

    @Test
    void noMessageWhenOffOrWithoutOptions() {
        ModConfig.getInstance().showMessage = false;
        assertEquals(32, toggleFrom(12, false));
        class_315 options = client.field_1690;
        // The next press happens with no options and messages come back on before the delay ends,
        // yet the checks expect the distance still 32 and nothing printed.
        client.field_1690 = null;
        Iris.setToggleKeyPressed(true);
        tick(1);
        Iris.setToggleKeyPressed(false);
        ModConfig.getInstance().showMessage = true;
        tick(4);
        client.field_1690 = options;
        tick(5);
        assertEquals(32, options.method_42503().method_41753());
        assertFalse(out.toString().contains("Render Distance"));
    }
}
