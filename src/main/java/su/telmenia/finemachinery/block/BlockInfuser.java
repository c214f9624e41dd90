/*
 * Implements the infuser as a KeepingBlock: it creates a TileInfuser and opens the INFUSER screen
 * through the shared right-click handling. Comparators read the fill level of the tile's
 * inventory. The top face always uses the top icon and the facing side uses the front icon. In the
 * world, that front switches to the lit icon while the tile reports that it is active.
 */
package su.telmenia.finemachinery.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.tile.TileInfuser;

/**
 * BlockInfuser
 *
 * The infuser block; its heart is a {@code TileInfuser}.
 */
public final class BlockInfuser extends KeepingBlock
{
    /** The front face used when the metadata holds no facing, as for the item. */
    private static final int ITEM_FRONT = 3;

    /**
     * Client-only; these are filled in func_149651_a and read by both icon lookups below.
     */
    @SideOnly(Side.CLIENT) private IIcon top, side, front, frontOn;

    public BlockInfuser()
    {
        super(Material.field_151573_f);

        func_149663_c("finemachinery.infuser");
        func_149658_d("finemachinery:infuser_front");

        func_149711_c(5.0f);
        func_149752_b(10.0f);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
        func_149647_a(CreativeTabs.field_78026_f);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        // Each call returns a fresh tile, whatever the metadata.
        return new TileInfuser();
    }

    @Override
    protected int guiId()
    {
        return GuiHandler.INFUSER;
    }


    /** Comparator output is read from the tile's inventory. */
    @Override
    public boolean func_149740_M()
    {
        return true;
    }

    @Override
    public int func_149736_g(World world, int x, int y, int z, int side)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        // A missing tile or one that is not an inventory gives 0.
        return tile instanceof IInventory ? Container.func_94526_b((IInventory) tile) : 0;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register)
    {
        top = register.func_94245_a("finemachinery:infuser_top");
        side = register.func_94245_a("finemachinery:infuser_side");
        front = register.func_94245_a("finemachinery:infuser_front");
        frontOn = register.func_94245_a("finemachinery:infuser_front_on");
        field_149761_L = front;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int meta)
    {
        if (side == 1) {
            return top;
        }

        // Metadata below 2 (the item form) puts the front on side 3; otherwise the metadata is the
        // facing KeepingBlock stored, so with meta 5 only side 5 shows the front and sides 0, 2, 3
        // and 4 show the side icon.
        return side == (meta < 2 ? ITEM_FRONT : meta) ? front : this.side;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side)
    {
        // Reuses the metadata rule first; only a face that resolved to front can turn lit, and
        // only while a TileInfuser there is active.
        IIcon icon = func_149691_a(side, world.func_72805_g(x, y, z));

        if (icon == front) {
            TileEntity tile = world.func_147438_o(x, y, z);

            if (tile instanceof TileInfuser && ((TileInfuser) tile).isActive()) {
                return frontOn;
            }
        }

        return icon;
    }
}
