/* Stand-in for the game's text component: a translation key with a style and appended parts. */
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class class_2561 {
    private static Map<String, String> lang;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_2561(String key) {
        this.key = key;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public class_2561 method_27696(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Plain text: the key's en_us translation (the key itself when none), then the appended parts. */
    public String render() {
        // Text always comes from en_us here, while the game shows the player's chosen language and
        // falls back to en_us only for missing keys.
        StringBuilder text = new StringBuilder(lang().getOrDefault(key, key));
        siblings.forEach(sibling -> text.append(sibling.render()));
        return text.toString();
    }

    /** Every assets/NAMESPACE/lang/en_us.json on the classpath, merged. */
    private static synchronized Map<String, String> lang() {
        // The translations are read once and kept for the rest of the run, while the game reloads
        // them whenever resources reload.
        if (lang != null) return lang;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, String> merged = new HashMap<>();
        try {
            var namespaces = new TreeSet<String>();
            for (URL url : Collections.list(loader.getResources("assets"))) {
                if (url.openConnection() instanceof JarURLConnection jar) {
                    jar.getJarFile().stream().map(entry -> entry.getName().split("/"))
                            .filter(parts -> parts.length > 1 && parts[0].equals("assets")).forEach(parts -> namespaces.add(parts[1]));
                } else {
                    try (var dirs = Files.list(Path.of(url.toURI()))) {
                        dirs.forEach(dir -> namespaces.add(dir.getFileName().toString()));
                    }
                }
            }
            for (String namespace : namespaces) {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> merged.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return lang = merged;
    }
}
