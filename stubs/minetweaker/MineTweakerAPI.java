// Stand-in for MineTweaker's script API: runs and keeps actions, keeps log messages and registered classes.
package minetweaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class MineTweakerAPI {
    private static final Logger LOG = LogManager.getLogger("MineTweaker");
    static final List<IUndoableAction> APPLIED = new ArrayList<IUndoableAction>();
    private static final List<String> ERRORS = new ArrayList<String>();
    private static final List<String> WARNINGS = new ArrayList<String>();
    private static final List<Class<?>> CLASSES = new ArrayList<Class<?>>();

    public static void apply(IUndoableAction action) {
        logInfo(action.describe());
        action.apply();
        APPLIED.add(action);
    }

    public static void logError(String message) {
        LOG.error(message);
        ERRORS.add(message);
    }

    public static void logWarning(String message) {
        LOG.warn(message);
        WARNINGS.add(message);
    }

    public static void logInfo(String message) {
        LOG.info(message);
    }

    /**
     * Only records the class here, while MineTweaker makes it usable from scripts.
     */
    public static void registerClass(Class<?> cls) {
        CLASSES.add(cls);
    }

    // Host/test side: what has been applied (in order), logged and registered so far.
    public static List<IUndoableAction> getAppliedActions() {
        return Collections.unmodifiableList(new ArrayList<IUndoableAction>(APPLIED));
    }

    public static List<String> getErrors() {
        return Collections.unmodifiableList(new ArrayList<String>(ERRORS));
    }

    public static List<String> getWarnings() {
        return Collections.unmodifiableList(new ArrayList<String>(WARNINGS));
    }

    public static List<Class<?>> getRegisteredClasses() {
        return Collections.unmodifiableList(new ArrayList<Class<?>>(CLASSES));
    }

    public static void clearLog() {
        ERRORS.clear();
        WARNINGS.clear();
    }
}
