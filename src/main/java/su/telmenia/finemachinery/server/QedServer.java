package su.telmenia.finemachinery.server;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.MessageQedRecipes;
import su.telmenia.finemachinery.pattern.QedPatternDetails;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * The QED assembler's work: offering its recipes to the ME network while it holds crystals, taking a
 * pushed job into its grid, charging the flux that crafts it and emptying the output into storage.
 */
public final class QedServer {
    /** Ticks the machine stays active after a craft, so the animation does not flicker between jobs. */
    private static final int ACTIVE_HOLD = 20;

    private QedServer() {
    }

    public static void update(TileQedAssembler tile) {
        boolean offering = tile.getCrystals() > 0;
        if (offering != tile.offering || tile.patternGeneration != QedRecipes.generation()) {
            tile.offering = offering;
            tile.patternGeneration = QedRecipes.generation();
            tile.patternsDirty = true;
        }

        boolean crafting = tile.pending[0] != null;
        if (crafting) {
            tile.flux += QedRecipes.FLUX_PER_CRYSTAL * tile.getCrystals();
            if (tile.flux >= QedRecipes.FLUX_PER_CRAFT) {
                // The grid is used up; the result and what the grid leaves behind become output.
                for (int i = 0; i < tile.grid.length; i++) {
                    tile.grid[i] = null;
                }
                for (int i = 0; i < tile.pending.length; i++) {
                    tile.output[i] = tile.pending[i];
                    tile.pending[i] = null;
                }
                tile.flux = 0;
            }
            tile.func_70296_d();
        }
        deliver(tile);

        tile.activeHold = crafting ? ACTIVE_HOLD : Math.max(0, tile.activeHold - 1);
        boolean active = tile.activeHold > 0;
        if (active != tile.active) {
            tile.active = active;
            tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        }
    }

    /** The output goes into the network's storage as far as it takes it; the rest stays and keeps the lock. */
    private static void deliver(TileQedAssembler tile) {
        if (!tile.isNetworkActive()) {
            return;
        }
        IMEMonitor<IAEItemStack> storage =
                ((IStorageGrid) tile.node.getGrid().getCache(IStorageGrid.class)).getItemInventory();
        MachineSource source = new MachineSource(tile);
        for (int i = 0; i < tile.output.length; i++) {
            ItemStack stack = tile.output[i];
            if (stack == null) {
                continue;
            }
            IAEItemStack left = storage.injectItems(AEApi.instance().storage().createItemStack(stack),
                    Actionable.MODULATE, source);
            if (left == null || left.getStackSize() < stack.field_77994_a) {
                tile.output[i] = left == null ? null : left.getItemStack();
                tile.func_70296_d();
            }
        }
    }

    public static void provide(TileQedAssembler tile, ICraftingProviderHelper helper) {
        if (!tile.offering) {
            return;
        }
        for (QedRecipe recipe : QedRecipes.all()) {
            if (!tile.isRecipeDisabled(recipe)) {
                helper.addCraftingOption(tile, new QedPatternDetails(recipe));
            }
        }
    }

    public static boolean busy(TileQedAssembler tile) {
        return tile.isLocked() || tile.getCrystals() <= 0;
    }

    /** Takes the table into the grid and its result, with what the grid leaves behind, as pending. */
    public static boolean push(TileQedAssembler tile, ICraftingPatternDetails details, InventoryCrafting table) {
        if (tile.isLocked() || !(details instanceof QedPatternDetails)) {
            return false;
        }
        QedRecipe recipe = ((QedPatternDetails) details).recipe();
        ItemStack result = recipe.recipe != null ? recipe.recipe.func_77572_b(table) : recipe.output.func_77946_l();
        if (result == null) {
            return false;
        }
        tile.pending[0] = result;
        for (int i = 0; i < tile.grid.length; i++) {
            ItemStack in = i < table.func_70302_i_() ? table.func_70301_a(i) : null;
            tile.grid[i] = in == null ? null : in.func_77946_l();
            tile.pending[1 + i] = in != null && in.func_77973_b().hasContainerItem(in)
                    ? in.func_77973_b().getContainerItem(in) : null;
        }
        tile.func_70296_d();
        return true;
    }

    /** The player who opens the window gets the server's recipe list, for the recipe menu. */
    public static void windowOpened(EntityPlayerMP player) {
        EncoderNetwork.channel.sendTo(new MessageQedRecipes(QedRecipes.all()), player);
    }

    public static ICraftingPatternDetails pattern(ItemStack stack) {
        return QedPatternDetails.isQed(stack) ? QedPatternDetails.read(stack) : null;
    }
}
