/*
 * Implements the ore crusher as a KeepingBlock that creates a TileOreCrusher and opens the
 * ORE_CRUSHER screen. It reports whatever render id is held in renderId, so a separate renderer
 * draws it. That renderer can pull the AE2 formation plane icons from planeIcon and planeSideIcon.
 * All three plane icons are registered together in func_149651_a.
 */
package su.telmenia.finemachinery.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.tile.TileOreCrusher;

/**
 * BlockOreCrusher
 *
 * The ore crusher block; its heart is a {@code TileOreCrusher}.
 *
 * It is drawn by a custom renderer and reuses AE2's formation plane icons.
 */
public final class BlockOreCrusher extends KeepingBlock
{
    /** The render type this block reports; -1 until assigned. */
    public static int renderId = -1;

    /** Formation plane icons: idle, active and sides. */
    @SideOnly(Side.CLIENT) private IIcon planeIdle, planeOn, planeSide;

    /**
     * Uses the same strength values and pickaxe level as the infuser.
     */
    public BlockOreCrusher()
    {
        super(Material.field_151573_f);

        func_149663_c("finemachinery.ore_crusher");
        func_149658_d("finemachinery:ore_crusher_model");

        func_149711_c(5.0f);
        func_149752_b(10.0f);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
        func_149647_a(CreativeTabs.field_78026_f);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileOreCrusher();
    }

    @Override
    protected int guiId()
    {
        return GuiHandler.ORE_CRUSHER;
    }


    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    @Override
    public int func_149645_b()
    {
        // Returns the static field as it stands, so the block reports -1 until some other code
        // assigns it.
        return renderId;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register)
    {
        // Also registered under the name passed to func_149658_d in the constructor.
        field_149761_L = register.func_94245_a("finemachinery:ore_crusher_model");

        /** The icons AE2's formation plane uses. */
        planeIdle = register.func_94245_a("appliedenergistics2:ItemPart.FormationPlane");
        planeOn = register.func_94245_a("appliedenergistics2:BlockFormPlaneOn");
        planeSide = register.func_94245_a("appliedenergistics2:PartPlaneSides");
    }

    /**
     * Client-only; true selects the active plane icon and false the idle one.
     */
    @SideOnly(Side.CLIENT)
    public IIcon planeIcon(boolean on)
    {
        return on ? planeOn : planeIdle;
    }

    /**
     * Client-only; the one side icon serves both states.
     */
    @SideOnly(Side.CLIENT)
    public IIcon planeSideIcon()
    {
        return planeSide;
    }
}
