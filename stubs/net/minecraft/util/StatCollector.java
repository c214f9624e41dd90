// Stand-in for Minecraft's translation table: every assets/<domain>/lang/en_US.lang on the class path,
// "key=value" lines; a missing key translates to itself.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public class StatCollector {
    private static final String FILE = "lang/en_US.lang";
    private static final Pattern ENTRY = Pattern.compile("assets/[^/]+/" + Pattern.quote(FILE));
    /** Lang files write numeric placeholders (%d, %.2f, %1$d); arguments arrive as any object, so they print as %s. */
    private static final Pattern NUMERIC = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");

    private static Map<String, String> table;

    public static String func_74838_a(String key) {
        String value = table().get(key);
        return value == null ? key : value;
    }

    public static String func_74837_a(String key, Object... args) {
        String value = func_74838_a(key);
        try {
            return String.format(value, args);
        } catch (IllegalFormatException error) {
            return "Format error: " + value;
        }
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> loaded = new HashMap<String, String>();
            try {
                for (URL url : files()) {
                    InputStream in = url.openStream();
                    try {
                        read(in, loaded);
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException error) {
                throw new IllegalStateException("Cannot read the language files", error);
            }
            table = loaded;
        }
        return table;
    }

    private static Set<URL> files() throws IOException {
        ClassLoader loader = StatCollector.class.getClassLoader();
        Set<URL> files = new LinkedHashSet<URL>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] domains = new File(URI.create(root.toString())).listFiles();
                for (File domain : domains == null ? new File[0] : domains) {
                    File file = new File(domain, FILE);
                    if (file.isFile()) {
                        files.add(file.toURI().toURL());
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                JarFile jar = connection.getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    if (ENTRY.matcher(name).matches()) {
                        files.add(new URL("jar:" + connection.getJarFileURL() + "!/" + name));
                    }
                }
            }
        }
        // A jar without directory entries is not listed under "assets"; the mod's own file is asked for by name.
        Enumeration<URL> own = loader.getResources("assets/finemachinery/" + FILE);
        while (own.hasMoreElements()) {
            files.add(own.nextElement());
        }
        return files;
    }

    private static void read(InputStream in, Map<String, String> into) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("\ufeff")) {
                line = line.substring(1);
            }
            int split = line.indexOf('=');
            if (line.isEmpty() || line.charAt(0) == '#' || split < 0) {
                continue;
            }
            into.put(line.substring(0, split), NUMERIC.matcher(line.substring(split + 1)).replaceAll("%$1s"));
        }
    }
}
