// Stand-in for the game and Fabric Loader: loads the mod from fabric.mod.json, then runs typed commands.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_746;

public class Game {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        Files.createDirectories(gameDir);
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        // Marks the mod and three others loaded by name; Fabric Loader instead finds mods in the
        // jars it scans.
        new FabricLoader(gameDir, Set.of(mod.get("id").getAsString(), "iris", "modmenu", "cloth-config"));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        ((ModInitializer) create(entrypoints, "main")).onInitialize();
        ((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();

        class_310 client = new class_310();
        client.field_1690 = new class_315(gameDir);
        client.field_1724 = new class_746();
        ConfigScreen screen = null;
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String[] words = input.nextLine().trim().split("\\s+");
            switch (words[0]) {
                // Ticks run only on command, unlike the game's steady 20 a second.
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        tick(client);
                    }
                    System.out.println("Render distance: " + client.field_1690.method_42503().method_41753());
                }
                // Holds the key for exactly one tick, while a player's press spans as many ticks
                // as the key stays down.
                case "key" -> {
                    Iris.setToggleKeyPressed(true);
                    tick(client);
                    Iris.setToggleKeyPressed(false);
                }
                case "menu" -> {
                    screen = (ConfigScreen) ((ModMenuApi) create(entrypoints, "modmenu")).getModConfigScreenFactory().create(null);
                    for (int i = 0; i < screen.entries.size(); i++) {
                        System.out.println((i + 1) + ". " + screen.entries.get(i));
                    }
                }
                case "set" -> screen.entries.get(Integer.parseInt(words[1]) - 1).set(words[2]);
                case "save" -> {
                    screen.save();
                    screen = null;
                }
            }
        }
    }

    private static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static Object create(JsonObject entrypoints, String name) throws Exception {
        return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getConstructor().newInstance();
    }
}
