/*
 * Checks how the mod is wired to the loader: each entrypoint key in fabric.mod.json must name a
 * class of the matching interface, and the client tick handler must leave the render distance
 * alone when Iris is not among the loaded mods.
 */
package com.example.renderdistancetoggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.renderdistancetoggle.client.RenderDistanceToggleClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.minecraft.class_310;
import net.minecraft.class_315;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntrypointsTest {
    @Test
    void eachEntrypointImplementsItsType() throws Exception {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        Map<String, Class<?>> types = Map.of("main", ModInitializer.class, "client", ClientModInitializer.class, "modmenu", ModMenuApi.class);
        for (Map.Entry<String, Class<?>> type : types.entrySet()) {
            // Only the first class listed under each key is loaded and checked.
            Class<?> entrypoint = Class.forName(entrypoints.getAsJsonArray(type.getKey()).get(0).getAsString());
            assertTrue(type.getValue().isAssignableFrom(entrypoint), type.getKey());
        }
    }

    @Test
    void noKeySearchWhileIrisIsNotLoaded(@TempDir Path gameDir) {
        // Only this mod counts as loaded, so Iris is absent; creating the loader also points the
        // config folder at gameDir.
        new FabricLoader(gameDir, Set.of(RenderDistanceToggleMod.MOD_ID));
        new RenderDistanceToggleClient().onInitializeClient();
        class_310 client = new class_310();
        client.field_1690 = new class_315(gameDir);
        for (int i = 0; i < 40; i++) {
            // The key is down for ticks 20 and 21 only, and the check expects the options'
            // starting distance of 12 to remain.
            Iris.setToggleKeyPressed(i >= 20 && i < 22);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
        assertEquals(12, client.field_1690.method_42503().method_41753());
    }
}
