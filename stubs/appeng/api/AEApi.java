// Stand-in for the ME API's entry point: grid nodes, storage stacks and lists, player ids.
package appeng.api;

import appeng.api.features.IPlayerRegistry;
import appeng.api.features.IRegistryContainer;
import appeng.api.networking.GridNode;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridNode;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.AEItemStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.api.storage.data.ItemList;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public final class AEApi {
    private static final AEApi INSTANCE = new AEApi();

    private final IStorageHelper storage = new IStorageHelper() {
        @Override
        public IAEItemStack createItemStack(final ItemStack stack) {
            return AEItemStack.of(stack);
        }

        @Override
        public IItemList<IAEItemStack> createItemList() {
            return new ItemList();
        }
    };

    private final IPlayerRegistry players = new IPlayerRegistry() {
        private final Map<String, Integer> ids = new HashMap<>();

        @Override
        public int getID(final EntityPlayer player) {
            if (player == null) {
                return -1;
            }
            final String name = player.func_70005_c_();
            Integer id = ids.get(name);
            if (id == null) {
                // Player ids come from a map held only in memory and are numbered in order of
                // first lookup, so they start again from 1 each run, unlike AE2, which keeps
                // player ids in the world's save.
                id = ids.size() + 1;
                ids.put(name, id);
            }
            return id;
        }
    };

    private final IRegistryContainer registries = new IRegistryContainer() {
        @Override
        public IPlayerRegistry players() {
            return players;
        }
    };

    private AEApi() {
    }

    public static AEApi instance() {
        return INSTANCE;
    }

    public IStorageHelper storage() {
        return storage;
    }

    public IRegistryContainer registries() {
        return registries;
    }

    /** A node for the block; it joins a grid on its first updateState. */
    public IGridNode createGridNode(final IGridBlock block) {
        return new GridNode(block);
    }
}
