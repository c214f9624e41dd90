package su.telmenia.finemachinery.block;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.tile.KeepsContents;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;

/**
 * The container-block behaviour shared by the tiled machines: right-click to
 * open its {@code GuiHandler} screen, facing set from the placer, and contents
 * that are kept in the dropped item.
 */
public abstract class KeepingBlock extends BlockContainer {
    /** The {@code GuiHandler} id this block opens. */
    protected abstract int guiId();

    protected KeepingBlock(Material material) {
        super(material);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player,
                                 int side, float hitX, float hitY, float hitZ) {
        // The screen opens only on the server and only for a KeepsContents tile. The method
        // returns true even when nothing opens.
        if (!world.field_72995_K && world.func_147438_o(x, y, z) instanceof KeepsContents) {
            player.openGui(FineMachinery.instance, guiId(), world, x, y, z);
        }

        return true;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer,
                              ItemStack stack) {
        /**
         * Face the block towards the player who placed it.
         */
        int direction = MathHelper.func_76128_c(
            (placer.field_70177_z * 4.0F) / 360.0F + 0.5) & 3;

        // The result is always 2 to 5. BlockInfuser relies on this range when it treats any value
        // below 2 as having no facing.
        world.func_72921_c(x, y, z, new int[] { 2, 5, 3, 4 }[direction], 2);

        TileEntity tile = world.func_147438_o(x, y, z);

        // Contents are restored on the server only. An owner is set only when a player places a
        // network tile.
        if (!world.field_72995_K && tile instanceof KeepsContents) {
            ((KeepsContents) tile).restoreFrom(stack);

            if (placer instanceof EntityPlayer
                    && tile instanceof NetworkInventoryTile) {
                ((NetworkInventoryTile) tile).setOwner((EntityPlayer) placer);
            }
        }
    }

    /**
     * When the block will be harvested, it is left in place so that
     * {@link #func_149636_a} can still read the tile; that method removes it.
     */
    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z,
                                   boolean willHarvest) {
        // While willHarvest is true, the block is not removed here; this returns true.
        return willHarvest || super.removedByPlayer(world, player, x, y, z, willHarvest);
    }

    @Override
    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z,
                              int metadata) {
        // The super call runs first, while the tile still exists, so the harvest can read it.
        super.func_149636_a(world, player, x, y, z, metadata);

        /**
         * The block was kept by removedByPlayer for the drop; remove it now.
         */
        world.func_147468_f(x, y, z);
    }

    /**
     * A machine holding state drops nothing here; its item is spawned when
     * the block is broken instead.
     */
    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata,
                                         int fortune) {
        TileEntity tile = world.func_147438_o(x, y, z);

        // A tile with state yields an empty list here. The item carrying its contents is spawned
        // in func_149749_a instead.
        if (tile instanceof KeepsContents && ((KeepsContents) tile).hasState()) {
            return new ArrayList<ItemStack>();
        }

        return super.getDrops(world, x, y, z, metadata, fortune);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata) {
        TileEntity tile = world.func_147438_o(x, y, z);

        // The tile is read before the super call so that its contents reach the dropped item. The
        // item spawns at the block's centre.
        if (!world.field_72995_K && tile instanceof KeepsContents && ((KeepsContents) tile).hasState()) {
            EntityItem drop = new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D,
                ((KeepsContents) tile).toItem());

            drop.field_145804_b = 10;
            world.func_72838_d(drop);
            world.func_147453_f(x, y, z, this);
        }

        super.func_149749_a(world, x, y, z, block, metadata);
    }
}
