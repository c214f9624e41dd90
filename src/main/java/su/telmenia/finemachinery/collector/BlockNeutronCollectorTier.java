/*
 * Defines the higher-tier neutron collector block, which reuses the base collector block but gets
 * its own name, icons and a tier-tagged tile. The tier picks the front texture and is written into
 * each new tile through the Tiered interface. CollectorTiers builds these blocks with tiers 1 and
 * 2.
 */
package su.telmenia.finemachinery.collector;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import fox.spiteful.avaritia.blocks.BlockNeutronCollector;
import fox.spiteful.avaritia.tile.TileEntityNeutron;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * T2/T3 Neutron Collector: Avaritia's collector textures with a per-tier front, and a {@link TileEntityNeutron}
 * tagged with this block's tier through {@link Tiered}.
 */
public class BlockNeutronCollectorTier extends BlockNeutronCollector {

    public final int tier;

    @SideOnly(Side.CLIENT)
    private IIcon top;
    @SideOnly(Side.CLIENT)
    private IIcon sides;
    @SideOnly(Side.CLIENT)
    private IIcon front;

    public BlockNeutronCollectorTier(int tier) {
        super();
        this.tier = tier;
        // The block name carries the tier, so tier 1 gives neutron_collector1.
        func_149663_c("neutron_collector" + tier);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister registry) {
        super.func_149651_a(registry);
        top = registry.func_94245_a("avaritia:collector_top");
        sides = registry.func_94245_a("avaritia:collector_side");
        // The front texture also carries the tier, so tier 1 loads avaritia:collector_front1.
        front = registry.func_94245_a("avaritia:collector_front" + tier);
    }

    // In the world the front follows the tile's facing.
    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side) {
        if (side == 1) return top;
        TileEntity te = world.func_147438_o(x, y, z);
        // When no collector tile is found at the position, the front falls back to side 2.
        int facing = te instanceof TileEntityNeutron ? ((TileEntityNeutron) te).getFacing() : 2;
        return side == facing ? front : sides;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int meta) {
        if (side == 1) return top;
        // Without a tile to read the facing from, the item form shows the front on side 3.
        return side == 3 ? front : sides;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        TileEntityNeutron te = new TileEntityNeutron();
        ((Tiered) te).finemachinery$setTier(tier);
        return te;
    }
}
