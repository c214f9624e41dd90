// Stand-in for Minecraft's translation table: the mod's en_US.lang from the class path; a missing key stays.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class StatCollector {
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

    private static Map<String, String> table() {
        if (table == null) {
            table = new HashMap<String, String>();
            // Reads only this file, while Minecraft merges every loaded language file.
            InputStream in = StatCollector.class.getResourceAsStream("/assets/finemachinery/lang/en_US.lang");
            if (in != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (String line; (line = reader.readLine()) != null; ) {
                        int split = line.indexOf('=');
                        if (!line.startsWith("#") && split > 0) {
                            // Keeps the value as written, while Minecraft rewrites %d and %f
                            // specifiers to %s.
                            table.put(line.substring(0, split), line.substring(split + 1));
                        }
                    }
                    reader.close();
                } catch (IOException error) {
                    throw new IllegalStateException("Cannot read the language file", error);
                }
            }
        }
        return table;
    }
}
