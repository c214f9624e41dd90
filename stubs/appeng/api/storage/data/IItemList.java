// Stand-in for the ME network's list of stacks, one entry per type (implemented by ItemList).
package appeng.api.storage.data;

public interface IItemList<T> extends Iterable<T> {
    /** Adds the stack's count to the entry of its type, or a copy of it as a new entry. */
    void add(T stack);

    /** The entry of the stack's type, or null. */
    T findPrecise(T stack);

    int size();
}
