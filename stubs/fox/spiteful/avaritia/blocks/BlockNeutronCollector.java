// Stand-in for Avaritia's neutron collector block: an iron machine block with a TileEntityNeutron.
package fox.spiteful.avaritia.blocks;

import fox.spiteful.avaritia.tile.TileEntityNeutron;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockNeutronCollector extends BlockContainer {
    private IIcon top;
    private IIcon side;
    private IIcon front;

    public BlockNeutronCollector() {
        super(Material.field_151573_f);
        func_149663_c("neutron_collector");
    }

    @Override
    public void func_149651_a(IIconRegister registry) {
        top = registry.func_94245_a("avaritia:collector_top");
        side = registry.func_94245_a("avaritia:collector_side");
        front = registry.func_94245_a("avaritia:collector_front");
        field_149761_L = side;
    }

    @Override
    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int s) {
        if (s == 1) {
            return top;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        int facing = te instanceof TileEntityNeutron ? ((TileEntityNeutron) te).getFacing() : 2;
        return s == facing ? front : side;
    }

    @Override
    public IIcon func_149691_a(int s, int meta) {
        return s == 1 ? top : s == 3 ? front : side;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityNeutron();
    }
}
