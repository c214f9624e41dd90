/*
 * Opens machine windows for five GUI ids. On the server it looks up the tile at the given
 * coordinates and returns a container only when the id matches that tile's class and the tile's
 * canConfigure accepts the player. Every other case returns null, so no window opens. On the
 * client it hands the id, player and tile to the proxy to build the screen.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.inventory.AssemblerContainer;
import su.telmenia.finemachinery.inventory.EncoderContainer;
import su.telmenia.finemachinery.inventory.InfuserContainer;
import su.telmenia.finemachinery.inventory.OreCrusherContainer;
import su.telmenia.finemachinery.inventory.QedContainer;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileOreCrusher;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public final class GuiHandler implements IGuiHandler {
    /**
     * These ids pick the branch in getServerGuiElement; the client side passes the same id on to
     * the proxy.
     */
    public static final int ENCODER = 0, ASSEMBLER = 1, INFUSER = 2, QED = 3, ORE_CRUSHER = 4;

    @Override public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // The tile may be null or of any class; either way it fails the instanceof checks below
        // and falls through to null.
        TileEntity tile = world.func_147438_o(x, y, z);
        // Each id pairs with exactly one tile class, so an ENCODER id opened at an assembler tile
        // yields null rather than the wrong container.
        if (id == ENCODER && tile instanceof EncoderTile && ((EncoderTile) tile).canConfigure(player))
            return new EncoderContainer(player.field_71071_by, (EncoderTile) tile);
        if (id == ASSEMBLER && tile instanceof AssemblerTile && ((AssemblerTile) tile).canConfigure(player))
            return new AssemblerContainer(player.field_71071_by, (AssemblerTile) tile);
        if (id == INFUSER && tile instanceof TileInfuser && ((TileInfuser) tile).canConfigure(player))
            return new InfuserContainer(player.field_71071_by, (TileInfuser) tile);
        if (id == ORE_CRUSHER && tile instanceof TileOreCrusher && ((TileOreCrusher) tile).canConfigure(player))
            return new OreCrusherContainer(player.field_71071_by, (TileOreCrusher) tile);
        // The last case is folded into a ternary, so a QED mismatch and an unknown id both return
        // null.
        return id == QED && tile instanceof TileQedAssembler && ((TileQedAssembler) tile).canConfigure(player)
                ? new QedContainer(player.field_71071_by, (TileQedAssembler) tile) : null;
    }

    @Override public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // The tile is looked up but not checked here; a null or mismatched tile goes to the proxy
        // as it is.
        return FineMachinery.proxy.createGui(id, player, world.func_147438_o(x, y, z));
    }
}
