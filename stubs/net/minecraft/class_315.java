// Stand-in for Minecraft's game options.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_315 {
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final Path gameDir;

    public class_315(Path gameDir) {
        this.gameDir = gameDir;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public void method_1640() {
        try {
            // Writes only the render distance line; Minecraft saves every option here.
            Files.writeString(gameDir.resolve("options.txt"), "renderDistance:" + viewDistance.method_41753() + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
