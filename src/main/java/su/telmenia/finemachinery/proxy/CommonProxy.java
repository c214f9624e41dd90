/*
 * Default proxy that every side-specific hook of the mod passes through: lifecycle calls, GUI
 * creation, recipe catalog delivery, network inventory ownership and security, the appeng
 * crafting-provider hooks of the assembler, infuser and QED machines, the pattern encoder, and
 * infuser energy intake. Every method body here is empty or returns a fixed value, so real
 * behaviour has to come from a subclass that overrides it. With these defaults the crafting
 * machines report busy and refuse every push, lookups yield null, permission checks pass, and
 * energy hooks accept nothing.
 */
package su.telmenia.finemachinery.proxy;

import appeng.api.config.SecurityPermissions;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProviderHelper;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finemachinery.crusher.CrusherHooks;
import su.telmenia.finemachinery.network.CatalogPage;
import su.telmenia.finemachinery.network.EncoderRequest;
import su.telmenia.finemachinery.pattern.ExtremePatternDetails;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class CommonProxy {

    public void preInit(FMLPreInitializationEvent event) {

    }

    public void initializeClient() {

    }

    public void init() {

    }

    /**
     * Null means no GUI object is created for any id.
     */
    public Object createGui(int id, EntityPlayer player, TileEntity tile) {

        return null;
    }

    public void acceptCatalog(CatalogPage page) {

    }

    public void infuserClientTick(TileInfuser tile) {

    }

    public void qedClientTick(TileQedAssembler tile) {

    }

    public void updateNetworkTile(NetworkInventoryTile tile) {

    }

    public void setOwner(NetworkInventoryTile tile, EntityPlayer player) {

    }

    /**
     * Grants every permission to every player by default; a stricter check needs an override.
     */
    public boolean hasPermission(
            NetworkInventoryTile tile,
            EntityPlayer player,
            SecurityPermissions permission
    ) {
        return true;
    }

    public void assemblerProvide(AssemblerTile tile, ICraftingProviderHelper helper) {

    }

    /**
     * Reporting busy and refusing every push keeps the assembler from accepting work; the infuser
     * and QED hooks below use the same pair of defaults.
     */
    public boolean assemblerBusy(AssemblerTile tile) {

        return true;
    }

    public boolean assemblerPush(
            AssemblerTile tile,
            ICraftingPatternDetails details,
            InventoryCrafting table
    ) {
        return false;
    }

    public void encoderRefresh(EncoderTile tile) {

    }

    /**
     * False reports that nothing was encoded.
     */
    public boolean encoderEncode(EncoderTile tile) {

        return false;
    }

    public void encoderLoadPattern(EncoderTile tile) {

    }

    public void encoderClear(EncoderTile tile) {

    }

    public void encoderRequest(EntityPlayerMP player, EncoderRequest request) {

    }

    /**
     * By default no item fits any pattern slot and no output is produced.
     */
    public boolean patternSlotValid(
            ExtremePatternDetails details,
            int slot,
            ItemStack stack,
            World world
    ) {
        return false;
    }

    public ItemStack patternOutput(
            ExtremePatternDetails details,
            InventoryCrafting table,
            World world
    ) {
        return null;
    }

    public void updateInfuser(TileInfuser tile) {

    }

    public void infuserProvide(TileInfuser tile, ICraftingProviderHelper helper) {

    }

    public boolean infuserBusy(TileInfuser tile) {

        return true;
    }

    public boolean infuserPush(
            TileInfuser tile,
            ICraftingPatternDetails details,
            InventoryCrafting table
    ) {
        return false;
    }

    public void infuserRecipes(EntityPlayerMP player, int window, int action, String key) {

    }

    public void infuserRemoved(TileInfuser tile) {

    }

    /**
     * Capacity, cost and flags all default to zero.
     */
    public int infuserEnergyCapacity(TileInfuser tile) {

        return 0;
    }

    public int infuserEnergyCost(TileInfuser tile) {

        return 0;
    }

    public int infuserFlags(TileInfuser tile) {

        return 0;
    }

    /**
     * Fixed default of 400, the same for every tile.
     */
    public int infuserRfPerEuX100() {

        return 400;
    }

    /**
     * Neither RF nor EU is accepted by default, and the receive and demand hooks return zero to
     * match.
     */
    public boolean infuserAcceptsRF() {

        return false;
    }

    public int infuserReceiveRF(TileInfuser tile, int maxReceive, boolean simulate) {

        return 0;
    }

    public boolean infuserAcceptsEU() {

        return false;
    }

    public double infuserDemandedEU(TileInfuser tile) {

        return 0;
    }

    public int infuserSinkTier() {

        // Largest int value as the default tier.
        return Integer.MAX_VALUE;
    }

    public double infuserInjectEU(TileInfuser tile, ForgeDirection side, double amount, double voltage) {

        // Hands back the offered amount untouched and stores nothing on the tile.
        return amount;
    }

    public CrusherHooks crusherHooks() {

        // Returns the shared NONE instance instead of null.
        return CrusherHooks.NONE;
    }

    public void updateQed(TileQedAssembler tile) {

    }

    public void qedProvide(TileQedAssembler tile, ICraftingProviderHelper helper) {

    }

    public boolean qedBusy(TileQedAssembler tile) {

        return true;
    }

    public boolean qedPush(
            TileQedAssembler tile,
            ICraftingPatternDetails details,
            InventoryCrafting table
    ) {
        return false;
    }

    public void qedWindowOpened(EntityPlayerMP player) {

    }

    /**
     * Null means no QED pattern details are built from the given stack.
     */
    public ICraftingPatternDetails qedPattern(ItemStack pattern, World world) {

        return null;
    }
}
