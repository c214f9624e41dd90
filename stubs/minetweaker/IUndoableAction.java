// Stand-in for MineTweaker's script action: a change a script makes, which a reload can take back.
package minetweaker;

public interface IUndoableAction {
    void apply();

    boolean canUndo();

    void undo();

    String describe();

    String describeUndo();

    Object getOverrideKey();
}
