// Stand-in for NEI's client start: after the mods' init it finds its plugins by their class name (NEI*Config,
// implementing IConfigureNEI) in the class directories on the class path, and loads each once.
package codechicken.nei;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import codechicken.nei.api.IConfigureNEI;

public class NEIClientConfig {
    private static boolean loaded;

    /** Host: loads the plugins, once for the JVM. */
    public static void loadPlugins() throws IOException, URISyntaxException, ReflectiveOperationException {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Set<String> names = new TreeSet<String>();
        for (URL root : Collections.list(loader.getResources(""))) {
            if (!root.getProtocol().equals("file")) {
                continue;
            }
            Path dir = Paths.get(root.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(file -> file.getFileName().toString().matches("NEI[^$]*Config\\.class"))
                        .forEach(file -> names.add(dir.relativize(file).toString()
                                .replace(file.getFileSystem().getSeparator(), ".").replace(".class", "")));
            }
        }
        for (String name : names) {
            Class<?> type = Class.forName(name, true, loader);
            if (IConfigureNEI.class.isAssignableFrom(type) && !type.isInterface()) {
                ((IConfigureNEI) type.newInstance()).loadConfig();
            }
        }
    }
}
