/*
 * Server-side machine logic that the tiles reach through the proxy. Most methods forward directly
 * to the static helpers QedServer, EncoderServer, AssemblerServer, InfuserServer and Energy, which
 * own the per-machine work. updateNetworkTile is the shared per-tick path for networked tiles. It
 * creates the ME grid node the first time it runs, keeps the client's powered flag in step with
 * the node, and posts a pattern-change event to the grid when a tile has marked its patterns
 * dirty. hasPermission and infuserRecipes check each player action against grid security or the
 * player's open window before anything changes.
 */
package su.telmenia.finemachinery.server;

import appeng.api.AEApi;
import appeng.api.config.SecurityPermissions;
import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.events.MENetworkCraftingPatternChange;
import appeng.api.networking.security.ISecurityGrid;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finemachinery.crusher.CrusherHooks;
import su.telmenia.finemachinery.crusher.ServerCrusherHooks;
import su.telmenia.finemachinery.inventory.RecipeSwitchContainer;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.EncoderRequest;
import su.telmenia.finemachinery.network.MessageInfuserRecipes;
import su.telmenia.finemachinery.network.MessageSettings;
import su.telmenia.finemachinery.pattern.ExtremePatternDetails;
import su.telmenia.finemachinery.proxy.CommonProxy;
import su.telmenia.finemachinery.recipe.InfuserSettingsCode;
import su.telmenia.finemachinery.recipe.RecipeSwitches;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * The server side of the machines: the work that the tiles hand to the proxy. In single player the
 * client's proxy extends this one, so the integrated server runs the same logic.
 */
public class ServerProxy extends CommonProxy {

    /**
     * The node must exist before anything below reads it, so creating it comes first. Once created
     * it is kept, and later calls skip straight to the power check.
     */
    @Override
    public void updateNetworkTile(NetworkInventoryTile tile) {
        // The node is made on the first server tick, from the MeNode and owner the tile kept.
        if (tile.node == null) {
            // The tile itself is passed as the node's host, so the grid sees the tile as the owner
            // of the node.
            tile.node = AEApi.instance().createGridNode(tile);
            // nodeData and ownerId are the values kept from the tile's saved state. Loading them
            // before updateState lets the node join the grid with its stored settings and owner
            // already in place.
            if (tile.nodeData != null) {
                tile.node.loadFromNBT("MeNode", tile.nodeData);
            }
            // An ownerId below zero means no owner was recorded, so the node keeps its default
            // player ID.
            if (tile.ownerId >= 0) {
                tile.node.setPlayerID(tile.ownerId);
            }
            tile.node.updateState();
        }
        // The description packet carries Powered, so a change is sent to clients.
        if (tile.node.isActive() != tile.visualPowered) {
            // Storing the new value means the block update below runs only on the tick the state
            // flips, not on every tick.
            tile.visualPowered = tile.node.isActive();
            tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        }
        // takePatternsDirty is evaluated first, so the flag is cleared on any tick it is set,
        // whether or not the node has a grid to receive the event.
        if (takePatternsDirty(tile) && tile.node.getGrid() != null) {
            // The cast relies on every tile with a patternsDirty flag also being an
            // ICraftingProvider.
            tile.node.getGrid().postEvent(new MENetworkCraftingPatternChange((ICraftingProvider) tile, tile.node));
        }
        // The assembler's own tick runs after the pattern event has been posted.
        if (tile instanceof AssemblerTile) {
            AssemblerServer.tick((AssemblerTile) tile);
        }
    }

    /** Clears the patternsDirty flag of a tile that offers patterns, returning whether it was set. */
    private static boolean takePatternsDirty(NetworkInventoryTile tile) {
        // Tile kinds other than the three listed have no flag, so for them this returns false.
        boolean dirty = false;
        if (tile instanceof AssemblerTile) {
            dirty = ((AssemblerTile) tile).patternsDirty;
            ((AssemblerTile) tile).patternsDirty = false;
        } else if (tile instanceof TileInfuser) {
            dirty = ((TileInfuser) tile).patternsDirty;
            ((TileInfuser) tile).patternsDirty = false;
        } else if (tile instanceof TileQedAssembler) {
            dirty = ((TileQedAssembler) tile).patternsDirty;
            ((TileQedAssembler) tile).patternsDirty = false;
        }
        return dirty;
    }

    @Override
    public CrusherHooks crusherHooks() {
        // The same shared server instance is returned on every call.
        return ServerCrusherHooks.SERVER;
    }

    @Override
    public void updateQed(TileQedAssembler tile) {
        // This method and the QED methods below it hand the tile straight to QedServer.
        QedServer.update(tile);
    }

    @Override
    public void qedProvide(TileQedAssembler tile, ICraftingProviderHelper helper) {
        QedServer.provide(tile, helper);
    }

    @Override
    public boolean qedBusy(TileQedAssembler tile) {
        return QedServer.busy(tile);
    }

    @Override
    public boolean qedPush(TileQedAssembler tile, ICraftingPatternDetails details, InventoryCrafting table) {
        return QedServer.push(tile, details, table);
    }

    @Override
    public void qedWindowOpened(EntityPlayerMP player) {
        QedServer.windowOpened(player);
    }

    @Override
    public ICraftingPatternDetails qedPattern(ItemStack pattern, World world) {
        // The world argument is not used on the server side.
        return QedServer.pattern(pattern);
    }

    @Override
    public void encoderRefresh(EncoderTile tile) {
        // The encoder methods below forward to EncoderServer unchanged.
        EncoderServer.refresh(tile);
    }

    @Override
    public boolean encoderEncode(EncoderTile tile) {
        return EncoderServer.encode(tile);
    }

    @Override
    public void encoderLoadPattern(EncoderTile tile) {
        EncoderServer.loadPattern(tile);
    }

    @Override
    public void encoderClear(EncoderTile tile) {
        EncoderServer.clear(tile);
    }

    @Override
    public void encoderRequest(EntityPlayerMP player, EncoderRequest request) {
        EncoderServer.request(player, request);
    }

    @Override
    public void assemblerProvide(AssemblerTile tile, ICraftingProviderHelper helper) {
        // The assembler methods, along with patternSlotValid and patternOutput, forward to
        // AssemblerServer.
        AssemblerServer.provide(tile, helper);
    }

    @Override
    public boolean assemblerBusy(AssemblerTile tile) {
        return AssemblerServer.busy(tile);
    }

    @Override
    public boolean assemblerPush(AssemblerTile tile, ICraftingPatternDetails details, InventoryCrafting table) {
        return AssemblerServer.push(tile, details, table);
    }

    @Override
    public boolean patternSlotValid(ExtremePatternDetails details, int slot, ItemStack stack, World world) {
        return AssemblerServer.slotValid(details, slot, stack, world);
    }

    @Override
    public ItemStack patternOutput(ExtremePatternDetails details, InventoryCrafting table, World world) {
        return AssemblerServer.output(details, table, world);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // FML's bus carries the player login, see playerLoggedIn.
        FMLCommonHandler.instance().bus().register(this);
    }

    /** A player who logs in gets the server's energy and crusher settings. */
    @SubscribeEvent
    public void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The cast is needed because the channel sends only to server-side players, which login
        // events carry. The settings are taken from the server's current values at the moment of
        // login.
        EncoderNetwork.channel.sendTo(MessageSettings.fromCurrent(), (EntityPlayerMP) event.player);
    }

    @Override
    public void setOwner(NetworkInventoryTile tile, EntityPlayer player) {
        // Placing happens before the first tick, so the node usually takes the owner from ownerId later.
        tile.ownerId = AEApi.instance().registries().players().getID(player);
        // If the node already exists, the owner is applied to it now. Otherwise updateNetworkTile
        // applies ownerId when it creates the node.
        if (tile.node != null) {
            tile.node.setPlayerID(tile.ownerId);
        }
    }

    @Override
    public boolean hasPermission(
            NetworkInventoryTile tile,
            EntityPlayer player,
            SecurityPermissions permission
    ) {
        // Without a grid, or on a grid whose security is off, the player may.
        IGrid grid = tile.node == null ? null : tile.node.getGrid();
        // The security cache is looked up only when the node has joined a grid.
        ISecurityGrid security = grid == null ? null : grid.getCache(ISecurityGrid.class);
        // Short-circuiting lets a missing cache or unavailable security allow the action without
        // ever consulting hasPermission.
        return security == null || !security.isAvailable() || security.hasPermission(player, permission);
    }

    @Override
    public void updateInfuser(TileInfuser tile) {
        // The infuser methods forward to InfuserServer. The energy settings that apply to all
        // infusers come from Energy.
        InfuserServer.update(tile);
    }

    @Override
    public void infuserProvide(TileInfuser tile, ICraftingProviderHelper helper) {
        InfuserServer.provide(tile, helper);
    }

    @Override
    public boolean infuserBusy(TileInfuser tile) {
        return InfuserServer.busy(tile);
    }

    @Override
    public boolean infuserPush(TileInfuser tile, ICraftingPatternDetails details, InventoryCrafting table) {
        return InfuserServer.push(tile, details, table);
    }

    @Override
    public void infuserRemoved(TileInfuser tile) {
        InfuserServer.removed(tile);
    }

    @Override
    public int infuserEnergyCapacity(TileInfuser tile) {
        return InfuserServer.energyCapacity(tile);
    }

    @Override
    public int infuserEnergyCost(TileInfuser tile) {
        return InfuserServer.energyCost(tile);
    }

    @Override
    public int infuserFlags(TileInfuser tile) {
        return InfuserServer.flags(tile);
    }

    @Override
    public int infuserRfPerEuX100() {
        return Energy.rfPerEuX100();
    }

    @Override
    public boolean infuserAcceptsRF() {
        return Energy.acceptsRF();
    }

    @Override
    public int infuserReceiveRF(TileInfuser tile, int maxReceive, boolean simulate) {
        return InfuserServer.receiveRF(tile, maxReceive, simulate);
    }

    @Override
    public boolean infuserAcceptsEU() {
        return Energy.acceptsEU();
    }

    @Override
    public double infuserDemandedEU(TileInfuser tile) {
        // The EU demand is worked out from the tile's stored energy and its capacity, as reported
        // by infuserEnergyCapacity.
        return Energy.demandedEU(tile.getEnergy(), infuserEnergyCapacity(tile));
    }

    @Override
    public double infuserInjectEU(TileInfuser tile, ForgeDirection side, double amount, double voltage) {
        // The side and voltage are ignored. Only the amount is passed on.
        return InfuserServer.injectEU(tile, amount);
    }

    @Override
    public void infuserRecipes(EntityPlayerMP player, int window, int action, String key) {
        // Only the recipe switches of the window the player has open, and may use, are changed.
        if (!(player.field_71070_bA instanceof RecipeSwitchContainer)
                || player.field_71070_bA.field_75152_c != window
                || !player.field_71070_bA.func_75145_c(player)) {
            // If the message's window ID does not match the open container, the message is stale
            // or forged and is dropped without any reply.
            return;
        }
        RecipeSwitches switches = ((RecipeSwitchContainer) player.field_71070_bA).switches();
        // An action that matches none of the four constants changes nothing.
        if (action == MessageInfuserRecipes.TOGGLE) {
            // A key for a recipe this machine does not have is ignored, not added.
            if (switches.hasRecipe(key)) {
                switches.toggleRecipe(key);
            }
        } else if (action == MessageInfuserRecipes.ALL_ON) {
            // An empty disabled set turns every recipe back on.
            switches.setDisabledRecipes(new HashSet<String>());
        } else if (action == MessageInfuserRecipes.ALL_OFF) {
            // The known keys are copied into a new set, so the switches never share the recipeKeys
            // collection.
            switches.setDisabledRecipes(new HashSet<String>(switches.recipeKeys()));
        } else if (action == MessageInfuserRecipes.PASTE) {
            // The code is decoded against this machine's settingsMark. A null result leaves the
            // current switches exactly as they are.
            Set<String> pasted = InfuserSettingsCode.decode(switches.settingsMark(), key);
            if (pasted != null) {
                // Keys of recipes this machine does not have are dropped.
                Set<String> known = new HashSet<String>();
                // For example, a pasted set {a, x} on a machine that knows recipes a and b
                // disables only a.
                for (String recipe : pasted) {
                    if (switches.hasRecipe(recipe)) {
                        known.add(recipe);
                    }
                }
                switches.setDisabledRecipes(known);
            }
        }
    }
}
