/*
 * Client-side proxy that overrides the server proxy's hooks with behaviour that needs the game
 * client. At client init it allocates render ids and registers block, item and tile renderers
 * together with an outline event listener. At common init it sends an inter-mod message describing
 * a recipe handler. At runtime it routes incoming catalog pages into the encoder window the player
 * has open, forwards client ticks of the infuser and QED tiles to their sound and effect helpers,
 * and builds the GUI screen that matches a GUI id and tile type.
 */
package su.telmenia.finemachinery.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLInterModComms;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.block.BlockOreCrusher;
import su.telmenia.finemachinery.block.MachineBlock;
import su.telmenia.finemachinery.client.gui.AssemblerGui;
import su.telmenia.finemachinery.client.gui.CatalogModel;
import su.telmenia.finemachinery.client.gui.EncoderGui;
import su.telmenia.finemachinery.client.gui.GuiInfuser;
import su.telmenia.finemachinery.client.gui.GuiOreCrusher;
import su.telmenia.finemachinery.client.gui.GuiQed;
import su.telmenia.finemachinery.client.render.CrusherBlockRenderer;
import su.telmenia.finemachinery.client.render.CrusherOutline;
import su.telmenia.finemachinery.client.render.ExtremePatternRenderer;
import su.telmenia.finemachinery.client.render.MachineRenderer;
import su.telmenia.finemachinery.client.render.QedEffects;
import su.telmenia.finemachinery.client.render.QedRenderer;
import su.telmenia.finemachinery.client.render.RenderOreCrusher;
import su.telmenia.finemachinery.client.sound.InfuserSound;
import su.telmenia.finemachinery.crusher.CrusherHooks;
import su.telmenia.finemachinery.inventory.AssemblerContainer;
import su.telmenia.finemachinery.inventory.EncoderContainer;
import su.telmenia.finemachinery.network.CatalogPage;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.server.ServerProxy;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileOreCrusher;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/** Рендереры, звук, эффекты, обводка дробилки, GUI и NEI-хендлер — всё клиентская сторона. */
public final class ClientProxy extends ServerProxy {

    @Override
    public void initializeClient() {
        MinecraftForgeClient.registerItemRenderer(FineMachinery.encodedPattern, new ExtremePatternRenderer());
        // The id is stored in the static field before the MachineRenderer handler is registered;
        // MachineBlock.func_149645_b returns it.
        MachineBlock.renderId = RenderingRegistry.getNextAvailableRenderId();
        RenderingRegistry.registerBlockHandler(new MachineRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(TileQedAssembler.class, new QedRenderer());
        // The crusher gets its own id, which is passed directly to its block handler.
        BlockOreCrusher.renderId = RenderingRegistry.getNextAvailableRenderId();
        RenderingRegistry.registerBlockHandler(new CrusherBlockRenderer(BlockOreCrusher.renderId));
        ClientRegistry.bindTileEntitySpecialRenderer(TileOreCrusher.class, new RenderOreCrusher());
        MinecraftForge.EVENT_BUS.register(new CrusherOutline());
    }

    @Override
    public void init() {
        // Message payload for "NotEnoughItems": the handler class name, the mod names, the item
        // name and a 166x65 handler size.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("handler", "su.telmenia.finemachinery.client.nei.InfuserRecipeHandler");
        tag.func_74778_a("modName", "FineMachinery");
        tag.func_74778_a("modId", "finemachinery");
        tag.func_74757_a("modRequired", true);
        tag.func_74778_a("itemName", "finemachinery:infuser");
        tag.func_74768_a("handlerHeight", 65);
        tag.func_74768_a("handlerWidth", 166);
        tag.func_74757_a("multipleWidgetsAllowed", true);
        tag.func_74768_a("yShift", 0);
        FMLInterModComms.sendMessage("NotEnoughItems", "registerHandlerInfo", tag);
    }

    /**
     * A catalog page goes into the model kept by the client player's open encoder window with that id;
     * the first page makes the model.
     */
    @Override
    public void acceptCatalog(CatalogPage page) {
        // There may be no client player yet, e.g. while the world is still loading; pages that
        // arrive then are dropped.
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        // A page is used only when an encoder container is open and its window id matches the
        // page's, so pages meant for a closed or replaced window are ignored.
        if (player == null || !(player.field_71070_bA instanceof EncoderContainer)
                || player.field_71070_bA.field_75152_c != page.window) {
            return;
        }
        EncoderContainer container = (EncoderContainer) player.field_71070_bA;
        // Any other value in requestState, including null, is replaced by a fresh model; an
        // existing model is kept so that later pages fill it.
        if (!(container.requestState instanceof CatalogModel)) {
            container.requestState = new CatalogModel();
        }
        ((CatalogModel) container.requestState).accept(page.window, page);
    }

    @Override
    public void infuserClientTick(TileInfuser tile) {
        InfuserSound.tick(tile);
    }

    @Override
    public void qedClientTick(TileQedAssembler tile) {
        QedEffects.tick(tile);
    }

    @Override
    public CrusherHooks crusherHooks() {
        // Returns the shared static hooks instance rather than creating a new one on each call.
        return RenderOreCrusher.HOOKS;
    }

    @Override
    public Object createGui(int id, EntityPlayer player, TileEntity tile) {
        // Each branch needs both the matching id and the matching tile type; any mismatch falls
        // through, ending in null.
        if (id == GuiHandler.ENCODER && tile instanceof EncoderTile) {
            // The encoder and assembler screens get a fresh container built from the player's
            // field_71071_by and the tile, while the other screens take those two values directly.
            return new EncoderGui(new EncoderContainer(player.field_71071_by, (EncoderTile) tile));
        }
        if (id == GuiHandler.ASSEMBLER && tile instanceof AssemblerTile) {
            return new AssemblerGui(new AssemblerContainer(player.field_71071_by, (AssemblerTile) tile));
        }
        if (id == GuiHandler.INFUSER && tile instanceof TileInfuser) {
            return new GuiInfuser(player.field_71071_by, (TileInfuser) tile);
        }
        if (id == GuiHandler.ORE_CRUSHER && tile instanceof TileOreCrusher) {
            return new GuiOreCrusher(player.field_71071_by, (TileOreCrusher) tile);
        }
        return id == GuiHandler.QED && tile instanceof TileQedAssembler
                ? new GuiQed(player.field_71071_by, (TileQedAssembler) tile)
                : null;
    }
}
