// Stand-in for MineTweaker's implementation side: post-reload handlers and the host's script reload.
package minetweaker;

import java.util.ArrayList;
import java.util.List;

import minetweaker.util.IEventHandler;

public final class MineTweakerImplementationAPI {
    private static final List<IEventHandler<ReloadEvent>> POST_RELOAD = new ArrayList<IEventHandler<ReloadEvent>>();

    public static void onPostReload(IEventHandler<ReloadEvent> handler) {
        POST_RELOAD.add(handler);
    }

    /** Host side: a script reload with no scripts to run. */
    public static void reload() {
        reload(null);
    }

    /**
     * Host side: undoes the applied actions newest first and forgets them, runs the scripts
     * (may be null), then fires the post-reload handlers. Also serves as the first load.
     */
    public static void reload(Runnable scripts) {
        List<IUndoableAction> applied = MineTweakerAPI.APPLIED;
        for (int i = applied.size() - 1; i >= 0; i--) {
            IUndoableAction action = applied.get(i);
            if (action.canUndo()) {
                MineTweakerAPI.logInfo(action.describeUndo());
                action.undo();
            } else {
                MineTweakerAPI.logWarning("Cannot undo: " + action.describe());
            }
        }
        applied.clear();
        if (scripts != null) {
            scripts.run();
        }
        ReloadEvent event = new ReloadEvent();
        for (IEventHandler<ReloadEvent> handler : new ArrayList<IEventHandler<ReloadEvent>>(POST_RELOAD)) {
            handler.handle(event);
        }
    }

    public static class ReloadEvent {
    }
}
