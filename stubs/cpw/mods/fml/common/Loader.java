// Stand-in for FML's mod loader: which mods are present (the host marks them) and whose registrations run.
package cpw.mods.fml.common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Loader {
    private static final Loader INSTANCE = new Loader();

    private final Set<String> loaded = new HashSet<String>();
    private String activeModId = "finemachinery";

    public static Loader instance() {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modId) {
        return INSTANCE.loaded.contains(modId);
    }

    public void setLoaded(String... modIds) {
        loaded.addAll(Arrays.asList(modIds));
    }

    /** The mod id that GameRegistry puts in front of registered names. */
    public String activeModId() {
        return activeModId;
    }

    public void setActiveModId(String modId) {
        activeModId = modId;
    }
}
