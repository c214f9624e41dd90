package su.telmenia.finemachinery.collector;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.ReflectionHelper;

import fox.spiteful.avaritia.blocks.LudicrousBlocks;
import fox.spiteful.avaritia.items.LudicrousItems;
import fox.spiteful.avaritia.tile.TileEntityNeutron;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

/**
 * Registration of the T2/T3 Neutron Collectors.
 *
 * The T2/T3 blocks are {@link BlockNeutronCollectorTier} blocks whose tile ({@link TileEntityNeutron}) is
 * tier-keyed through {@link Tiered}; the tiered tile ids are aliased onto that tile class in the tile entity name map.
 */
public final class CollectorTiers {
    /**
     * 3600 ticks is three minutes at 20 ticks a second; volatile, so a change made on one thread
     * is seen by the others.
     */
    public static volatile int periodTicks = 3600;

    public static Block t2;
    public static Block t3;

    private CollectorTiers() {
    }

    /** Aliases the tiered tile ids and registers the T2/T3 blocks if Avaritia's collector exists. */
    public static void register() {
        // Runs before the null check, so saved tiered tiles still load when Avaritia's collector
        // block is absent.
        aliasTiles();
        if (LudicrousBlocks.neutron_collector == null) return;
        t2 = GameRegistry.registerBlock(new BlockNeutronCollectorTier(1), "Neutron_CollectorT2");
        t3 = GameRegistry.registerBlock(new BlockNeutronCollectorTier(2), "Neutron_CollectorT3");
    }

    /** Maps the tiered tile ids onto Avaritia's tile so the world can load them. */
    private static void aliasTiles() {
        // Looked up under either field name, so it resolves in both the development and the normal
        // runtime.
        Map<String, Class> names = ReflectionHelper
                .getPrivateValue(TileEntity.class, null, "field_145855_i", "nameToClassMap");
        for (String id : new String[] { "Avaritia_NeutronT2", "Avaritia_NeutronT3" }) {
            // An id that is already mapped is kept and never overwritten.
            if (!names.containsKey(id)) names.put(id, TileEntityNeutron.class);
        }
    }

    /** The collector product of a tier: Avaritia resource metadata 2..4, tier clamped to 0..2. */
    public static ItemStack product(int tier) {
        // E.g. tier 5 gives metadata 4 and tier -1 gives 2.
        return new ItemStack(LudicrousItems.resource, 1, 2 + Math.max(0, Math.min(2, tier)));
    }

    /** Whether the stack is one of the collector products. */
    public static boolean isProduct(ItemStack s) {
        // The same metadata range 2..4 that product yields.
        return s != null && s.func_77973_b() == LudicrousItems.resource && s.func_77960_j() >= 2
                && s.func_77960_j() <= 4;
    }
}
