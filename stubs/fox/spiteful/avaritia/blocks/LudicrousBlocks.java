// Stand-in for Avaritia's block list: voxelize() makes and registers the neutron collector and its tile.
package fox.spiteful.avaritia.blocks;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import fox.spiteful.avaritia.tile.TileEntityNeutron;

import net.minecraft.block.Block;

public class LudicrousBlocks {
    public static Block neutron_collector;

    /** Host side: registers "Avaritia:Neutron_Collector" and tile id "Avaritia_Neutron" (once). */
    public static void voxelize() {
        if (neutron_collector != null) {
            return;
        }
        Loader loader = Loader.instance();
        String active = loader.activeModId();
        loader.setActiveModId("Avaritia");
        try {
            neutron_collector = GameRegistry.registerBlock(new BlockNeutronCollector(), "Neutron_Collector");
            GameRegistry.registerTileEntity(TileEntityNeutron.class, "Avaritia_Neutron");
        } finally {
            loader.setActiveModId(active);
        }
    }
}
