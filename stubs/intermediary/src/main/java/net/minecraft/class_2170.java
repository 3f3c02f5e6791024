/*
 * Stand-in for the game's command manager: runs "function ns:path" from data/ns/function/path.mcfunction
 * on the classpath, line by line; records every command it runs without acting on other commands.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class class_2170 {
    /** One command as run, with its source. */
    public record Run(class_2168 source, String command) {
    }

    private final List<Run> runs = new ArrayList<>();

    /** Runs a command, with or without its leading slash; throws on an unknown function. */
    public void method_44252(class_2168 source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        if (!command.startsWith("function ")) {
            runs.add(new Run(source, command));
            return;
        }
        String id = command.substring("function ".length()).strip();
        String namespace = id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft";
        String file = "data/" + namespace + "/function/" + id.substring(id.indexOf(':') + 1) + ".mcfunction";
        List<String> lines;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalArgumentException("Unknown function " + id);
            lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::strip)
                    .filter(line -> !line.isEmpty() && !line.startsWith("#")).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        runs.add(new Run(source, command));
        lines.forEach(line -> method_44252(source, line));
        source.send("Ran " + lines.size() + " commands of function " + id);
    }

    /** Every command run so far, in order. */
    public List<Run> runs() {
        return runs;
    }
}
