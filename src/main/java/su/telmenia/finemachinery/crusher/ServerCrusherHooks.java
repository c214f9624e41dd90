package su.telmenia.finemachinery.crusher;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.world.World;

import su.telmenia.finemachinery.SyncedSettings;
import su.telmenia.finemachinery.server.Energy;
import su.telmenia.finemachinery.tile.TileOreCrusher;

/**
 * The crusher's mining routine on the server: marked ores are taken from the ME network's storage,
 * held for a run of {@link CrusherSettings#durationTicks} ticks and given back as their blocks'
 * drops. While a run lasts, the pending list holds the ores it took; after it, their drops, until
 * the storage has taken them.
 */
public class ServerCrusherHooks extends CrusherHooks {

    /** The server's shared instance; the hooks keep no state of their own. */
    public static final CrusherHooks SERVER = new ServerCrusherHooks();

    /** RF per tick of a run without a speed upgrade. */
    public static final int BASE_COST = 20;

    @Override
    public void update(TileOreCrusher tile) {
        if (!tile.energyNetChecked) {
            tile.energyNetChecked = true;
            tile.inEnergyNet = Energy.joinEnergyNet(tile);
        }
        boolean wasActive = tile.active;
        int oldTier = tile.tipTier;
        ItemStack oldOre = tile.shownOre;

        IMEMonitor<IAEItemStack> storage = storage(tile);
        ItemStack tip = tile.func_70301_a(TileOreCrusher.SLOT_TIP);
        int flags = 0;
        if (tile.running) {
            if (tile.procSignature != signature(tile)) {
                // The upgrades changed: the run starts over with the ores it holds and the new upgrades.
                record(tile);
                tile.progress = 0;
            }
            // A run waits while the network, the tip or the energy is missing.
            if (storage != null && tip != null && ItemDrillTip.remaining(tip) > 0) {
                if (tile.energy < tile.procCost) {
                    flags |= TileOreCrusher.FLAG_NO_ENERGY;
                } else {
                    tile.energy -= tile.procCost;
                    tile.progress++;
                    if (tile.progress >= tile.procDuration) {
                        finish(tile, tip);
                    }
                }
                tile.func_70296_d();
            }
        }

        // The tip is read again: the run may have used it up.
        tip = tile.func_70301_a(TileOreCrusher.SLOT_TIP);
        tile.tipTier = tip == null ? -1 : ItemDrillTip.tierOf(tip).ordinal();
        if (storage == null) {
            flags |= TileOreCrusher.FLAG_NO_NETWORK;
        }
        if (tip == null || ItemDrillTip.remaining(tip) <= 0) {
            flags |= TileOreCrusher.FLAG_NO_TIP;
        }
        if (!tile.running) {
            if (storage != null) {
                deliver(tile, storage);
            }
            checkMarks(tile);
            if (tile.markCount() == 0) {
                flags |= TileOreCrusher.FLAG_NO_MARKS;
            }
            if (!tile.pendingItems.isEmpty()) {
                flags |= TileOreCrusher.FLAG_OUTPUT_FULL;
            }
            if (flags == 0) {
                flags |= start(tile, storage, tip);
            }
        }
        if (tile.running) {
            flags |= TileOreCrusher.FLAG_RUNNING;
        }
        if (tile.unsupported != 0) {
            flags |= TileOreCrusher.FLAG_UNSUPPORTED;
        }
        tile.flags = flags;

        tile.active = tile.running;
        if (!tile.running) {
            tile.shownOre = null;
        }
        if (wasActive != tile.active || oldTier != tile.tipTier
                || !ItemStack.func_77989_b(oldOre, tile.shownOre)) {
            tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        }
    }

    @Override
    public void removed(TileOreCrusher tile) {
        if (tile.inEnergyNet) {
            Energy.leaveEnergyNet(tile);
            tile.inEnergyNet = false;
        }
        tile.energyNetChecked = false;
    }

    /** The network's item storage, or null while the crusher is not on an active network. */
    private static IMEMonitor<IAEItemStack> storage(TileOreCrusher tile) {
        if (!tile.isNetworkActive() || tile.node.getGrid() == null) {
            return null;
        }
        IStorageGrid grid = tile.node.getGrid().getCache(IStorageGrid.class);
        return grid == null ? null : grid.getItemInventory();
    }

    /** Starts a run, or returns the flags that keep it from starting. */
    private static int start(TileOreCrusher tile, IMEMonitor<IAEItemStack> storage, ItemStack tip) {
        int wanted = Math.min(CrusherSettings.oresFor(tile.upgradeTier(CrusherUpgrade.EFFICIENCY)),
                ItemDrillTip.remaining(tip));
        int flags = 0;
        if (take(tile, storage, wanted, Actionable.SIMULATE) == 0) {
            flags |= TileOreCrusher.FLAG_NO_ORES;
        }
        if (tile.energy < cost(tile)) {
            flags |= TileOreCrusher.FLAG_NO_ENERGY;
        }
        if (flags != 0) {
            return flags;
        }
        tile.procOres = take(tile, storage, wanted, Actionable.MODULATE);
        if (tile.procOres == 0) {
            return TileOreCrusher.FLAG_NO_ORES;
        }
        record(tile);
        tile.progress = 0;
        tile.running = true;
        tile.shownOre = tile.pendingItems.get(0).func_77946_l();
        tile.func_70296_d();
        return 0;
    }

    /** Records duration, cost, fortune and smelting for the fitted upgrades. */
    private static void record(TileOreCrusher tile) {
        tile.procDuration = CrusherSettings.durationTicks(tile.upgradeTier(CrusherUpgrade.EFFICIENCY),
                tile.upgradeTier(CrusherUpgrade.SPEED));
        tile.procCost = cost(tile);
        tile.procFortune = tile.upgradeTier(CrusherUpgrade.FORTUNE);
        tile.procSmelt = tile.upgradeTier(CrusherUpgrade.AUTOSMELT) > 0;
        tile.procSignature = signature(tile);
    }

    private static int signature(TileOreCrusher tile) {
        return tile.upgradeTier(CrusherUpgrade.EFFICIENCY) | tile.upgradeTier(CrusherUpgrade.FORTUNE) << 4
                | tile.upgradeTier(CrusherUpgrade.AUTOSMELT) << 8 | tile.upgradeTier(CrusherUpgrade.SPEED) << 12;
    }

    /**
     * Takes up to {@code wanted} ores of the supported marks, in mark order, into the pending list
     * ({@code MODULATE}) or only counts them ({@code SIMULATE}); returns how many.
     */
    private static int take(TileOreCrusher tile, IMEMonitor<IAEItemStack> storage, int wanted, Actionable mode) {
        int taken = 0;
        for (int i = 0; i < TileOreCrusher.MARKS && taken < wanted; i++) {
            ItemStack mark = tile.getMark(i);
            if (mark == null || tile.isUnsupported(i)) {
                continue;
            }
            IAEItemStack got = storage.extractItems(AEApi.instance().storage().createItemStack(mark)
                    .setStackSize(wanted - taken), mode, new MachineSource(tile));
            if (got != null && got.getStackSize() > 0) {
                taken += (int) got.getStackSize();
                if (mode == Actionable.MODULATE) {
                    add(tile, mark, got.getStackSize());
                }
            }
        }
        return taken;
    }

    /** The end of a run: the held ores become their drops, and the tip wears by the ores mined. */
    private static void finish(TileOreCrusher tile, ItemStack tip) {
        World world = tile.func_145831_w();
        List<ItemStack> ores = new ArrayList<ItemStack>(tile.pendingItems);
        List<Long> counts = new ArrayList<Long>(tile.pendingCounts);
        tile.pendingItems.clear();
        tile.pendingCounts.clear();
        int mined = 0;
        for (int i = 0; i < ores.size(); i++) {
            ItemStack ore = ores.get(i);
            Block block = OreFilter.blockOf(ore);
            int meta = ore.func_77973_b().func_77647_b(ore.func_77960_j());
            for (long n = 0; n < counts.get(i); n++) {
                mined++;
                if (block == null) {
                    continue;
                }
                for (ItemStack drop : block.getDrops(world, tile.field_145851_c, tile.field_145848_d,
                        tile.field_145849_e, meta, tile.procFortune)) {
                    ItemStack smelted = tile.procSmelt ? FurnaceRecipes.func_77602_a().func_151395_a(drop) : null;
                    if (smelted != null) {
                        add(tile, smelted, (long) smelted.field_77994_a * drop.field_77994_a);
                    } else {
                        add(tile, drop, drop.field_77994_a);
                    }
                }
            }
        }
        if (ItemDrillTip.addWear(tip, mined)) {
            tile.func_70298_a(TileOreCrusher.SLOT_TIP, 1);
        }
        tile.minedLast = mined;
        tile.minedTotal += mined;
        tile.running = false;
        tile.progress = 0;
    }

    /** Adds an amount of an item to the pending list, beside an entry of the same item if there is one. */
    private static void add(TileOreCrusher tile, ItemStack stack, long amount) {
        if (amount <= 0) {
            return;
        }
        for (int i = 0; i < tile.pendingItems.size(); i++) {
            ItemStack held = tile.pendingItems.get(i);
            if (held.func_77969_a(stack) && ItemStack.func_77970_a(held, stack)) {
                tile.pendingCounts.set(i, tile.pendingCounts.get(i) + amount);
                return;
            }
        }
        ItemStack one = stack.func_77946_l();
        one.field_77994_a = 1;
        tile.pendingItems.add(one);
        tile.pendingCounts.add(amount);
    }

    /** Puts the pending output into the storage, as much as it takes. */
    private static void deliver(TileOreCrusher tile, IMEMonitor<IAEItemStack> storage) {
        for (int i = tile.pendingItems.size() - 1; i >= 0; i--) {
            IAEItemStack left = storage.injectItems(AEApi.instance().storage().createItemStack(tile.pendingItems.get(i))
                    .setStackSize(tile.pendingCounts.get(i)), Actionable.MODULATE, new MachineSource(tile));
            if (left == null || left.getStackSize() <= 0) {
                tile.pendingItems.remove(i);
                tile.pendingCounts.remove(i);
                tile.func_70296_d();
            } else if (left.getStackSize() < tile.pendingCounts.get(i)) {
                tile.pendingCounts.set(i, left.getStackSize());
                tile.func_70296_d();
            }
        }
    }

    /** Sets the unsupported bit of each mark that has no block behind it or whose block gives no drops. */
    private static void checkMarks(TileOreCrusher tile) {
        int unsupported = 0;
        for (int i = 0; i < TileOreCrusher.MARKS; i++) {
            ItemStack mark = tile.getMark(i);
            if (mark == null) {
                continue;
            }
            Block block = OreFilter.blockOf(mark);
            if (block == null || block.getDrops(tile.func_145831_w(), tile.field_145851_c, tile.field_145848_d,
                    tile.field_145849_e, mark.func_77973_b().func_77647_b(mark.func_77960_j()), 0).isEmpty()) {
                unsupported |= 1 << i;
            }
        }
        tile.unsupported = unsupported;
    }

    // ---------------------------------------------------------------- energy

    /** RF per tick of a run with the fitted speed upgrade; 0 with energy off. */
    private static int cost(TileOreCrusher tile) {
        if (!SyncedSettings.energyEnabled) {
            return 0;
        }
        return (int) Math.round(BASE_COST * CrusherSettings.speedEnergyFor(tile.upgradeTier(CrusherUpgrade.SPEED)));
    }

    @Override
    public int energyCapacity(TileOreCrusher tile) {
        // A whole run at the fitted upgrades.
        return (int) Math.min(Integer.MAX_VALUE, (long) cost(tile) * CrusherSettings.durationTicks(
                tile.upgradeTier(CrusherUpgrade.EFFICIENCY), tile.upgradeTier(CrusherUpgrade.SPEED)));
    }

    @Override
    public int energyCost(TileOreCrusher tile) {
        return tile.running ? tile.procCost : cost(tile);
    }

    @Override
    public int flags(TileOreCrusher tile) {
        return tile.flags | (acceptsRF() ? TileOreCrusher.FLAG_ACCEPTS_RF : 0)
                | (acceptsEU() ? TileOreCrusher.FLAG_ACCEPTS_EU : 0);
    }

    @Override
    public boolean acceptsRF() {
        return Energy.acceptsRF();
    }

    @Override
    public int receiveRF(TileOreCrusher tile, int maxReceive, boolean simulate) {
        int taken = Energy.takesRF(tile.energy, energyCapacity(tile), maxReceive);
        if (taken > 0 && !simulate) {
            tile.energy += taken;
            tile.func_70296_d();
        }
        return taken;
    }

    @Override
    public boolean acceptsEU() {
        return Energy.acceptsEU();
    }

    @Override
    public double demandedEU(TileOreCrusher tile) {
        return Energy.demandedEU(tile.energy, energyCapacity(tile));
    }

    @Override
    public double injectEU(TileOreCrusher tile, double joules) {
        // Only whole RF are taken; the EU they come to is what was used.
        int taken = Energy.takesEU(tile.energy, energyCapacity(tile), joules);
        if (taken <= 0) {
            return joules;
        }
        tile.energy += taken;
        tile.func_70296_d();
        return Energy.leftEU(joules, taken);
    }

    @Override
    public int rfPerEuX100() {
        return Energy.rfPerEuX100();
    }
}
