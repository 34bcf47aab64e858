// Stand-in for Fabric Loader: the loaded mods and the game's config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final Set<String> mods;

    public FabricLoader(Path gameDir, Set<String> mods) {
        this.gameDir = gameDir;
        this.mods = mods;
        // Each construction replaces getInstance's result; Fabric Loader keeps one for the whole
        // run.
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
