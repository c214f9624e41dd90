// Stand-in for an ME grid's storage cache (implemented by StorageCache).
package appeng.api.networking.storage;

import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

public interface IStorageGrid {
    IMEMonitor<IAEItemStack> getItemInventory();
}
