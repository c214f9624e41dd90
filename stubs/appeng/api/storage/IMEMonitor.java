// Stand-in for an ME inventory: items can be put in, taken out and listed.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IItemList;

public interface IMEMonitor<T> {
    /** Returns what was not taken, or null when all of it was. */
    T injectItems(T input, Actionable mode, BaseActionSource source);

    /** Returns what was taken out, or null when nothing was. */
    T extractItems(T request, Actionable mode, BaseActionSource source);

    /** A snapshot of the content. */
    IItemList<T> getStorageList();

    /** Adds the content to the given list and returns it. */
    IItemList<T> getAvailableItems(IItemList<T> out);
}
