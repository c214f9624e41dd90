package su.telmenia.finemachinery.server;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import su.telmenia.finemachinery.pattern.AvaritiaCompat;
import su.telmenia.finemachinery.pattern.ExtremePatternDetails;
import su.telmenia.finemachinery.pattern.ExtremeRecipes;
import su.telmenia.finemachinery.pattern.PatternData;
import su.telmenia.finemachinery.tile.AssemblerTile;

/**
 * The extreme assembler's work: offering its 9x9 patterns to the ME network, crafting the pushed jobs
 * into its output slots and emptying those into the network's storage; and what extreme patterns ask.
 */
public final class AssemblerServer {
    private AssemblerServer() {
    }

    /** The extreme pattern details of a pattern slot, or null. */
    private static ExtremePatternDetails details(AssemblerTile tile, int slot) {
        ItemStack stack = tile.func_70301_a(slot);
        if (stack == null || !(stack.func_77973_b() instanceof ICraftingPatternItem)) {
            return null;
        }
        ICraftingPatternDetails details =
                ((ICraftingPatternItem) stack.func_77973_b()).getPatternForItem(stack, tile.func_145831_w());
        return details instanceof ExtremePatternDetails ? (ExtremePatternDetails) details : null;
    }

    public static void provide(AssemblerTile tile, ICraftingProviderHelper helper) {
        for (int i = 0; i < AssemblerTile.PATTERNS; i++) {
            ExtremePatternDetails details = details(tile, i);
            if (details != null) {
                helper.addCraftingOption(tile, details);
            }
        }
    }

    public static boolean busy(AssemblerTile tile) {
        for (int i = AssemblerTile.FIRST_OUTPUT; i < tile.func_70302_i_(); i++) {
            if (tile.func_70301_a(i) == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean push(AssemblerTile tile, ICraftingPatternDetails details, InventoryCrafting table) {
        boolean offered = false;
        for (int i = 0; i < AssemblerTile.PATTERNS && !offered; i++) {
            offered = details.equals(details(tile, i));
        }
        ItemStack output = offered ? details.getOutput(table, tile.func_145831_w()) : null;
        if (output == null || room(tile, output) < output.field_77994_a) {
            return false;
        }
        store(tile, output.func_77946_l());
        return true;
    }

    /** How many of the stack the output slots can still take. */
    private static int room(AssemblerTile tile, ItemStack stack) {
        int limit = Math.min(tile.func_70297_j_(), stack.func_77976_d());
        int room = 0;
        for (int i = AssemblerTile.FIRST_OUTPUT; i < tile.func_70302_i_(); i++) {
            ItemStack there = tile.func_70301_a(i);
            if (there == null) {
                room += limit;
            } else if (ExtremeRecipes.same(there, stack)) {
                room += Math.max(0, limit - there.field_77994_a);
            }
        }
        return room;
    }

    /** Puts the stack onto equal stacks first, then into empty output slots. */
    private static void store(AssemblerTile tile, ItemStack stack) {
        int limit = Math.min(tile.func_70297_j_(), stack.func_77976_d());
        for (int i = AssemblerTile.FIRST_OUTPUT; i < tile.func_70302_i_() && stack.field_77994_a > 0; i++) {
            ItemStack there = tile.func_70301_a(i);
            if (there != null && ExtremeRecipes.same(there, stack) && there.field_77994_a < limit) {
                int moved = Math.min(stack.field_77994_a, limit - there.field_77994_a);
                there.field_77994_a += moved;
                stack.field_77994_a -= moved;
                tile.func_70296_d();
            }
        }
        for (int i = AssemblerTile.FIRST_OUTPUT; i < tile.func_70302_i_() && stack.field_77994_a > 0; i++) {
            if (tile.func_70301_a(i) == null) {
                tile.func_70299_a(i, stack.func_77979_a(Math.min(stack.field_77994_a, limit)));
            }
        }
    }

    /** Each server tick: the output slots go into the network's storage, as far as it takes them. */
    public static void tick(AssemblerTile tile) {
        if (!tile.isNetworkActive()) {
            return;
        }
        IMEMonitor<IAEItemStack> storage =
                ((IStorageGrid) tile.node.getGrid().getCache(IStorageGrid.class)).getItemInventory();
        MachineSource source = new MachineSource(tile);
        for (int i = AssemblerTile.FIRST_OUTPUT; i < tile.func_70302_i_(); i++) {
            ItemStack stack = tile.func_70301_a(i);
            if (stack == null) {
                continue;
            }
            IAEItemStack left = storage.injectItems(AEApi.instance().storage().createItemStack(stack),
                    Actionable.MODULATE, source);
            if (left == null) {
                tile.func_70299_a(i, null);
            } else if (left.getStackSize() < stack.field_77994_a) {
                tile.func_70299_a(i, left.getItemStack());
            }
        }
    }

    /**
     * A slot takes the pattern's own ingredient; where the pattern may substitute, a plain material
     * sharing an ore dictionary name with a plain ingredient, if the recipe still gives the pattern's
     * output with it in that cell.
     */
    public static boolean slotValid(ExtremePatternDetails details, int slot, ItemStack stack, World world) {
        ItemStack own = slot >= 0 && slot < PatternData.SLOTS ? details.data().grid[slot] : null;
        if (own == null || stack == null) {
            return false;
        }
        if (ExtremeRecipes.same(own, stack)) {
            return true;
        }
        if (!details.canSubstitute() || !ExtremePatternDetails.plainMaterial(own)
                || !ExtremePatternDetails.plainMaterial(stack)) {
            return false;
        }
        for (int id : OreDictionary.getOreIDs(own)) {
            for (int other : OreDictionary.getOreIDs(stack)) {
                if (id == other) {
                    ItemStack[] cells = details.data().grid.clone();
                    cells[slot] = stack;
                    return output(details, ExtremeRecipes.grid(cells), world) != null;
                }
            }
        }
        return false;
    }

    /** What the table crafts now, without a player, and only while it is the pattern's stored output. */
    public static ItemStack output(ExtremePatternDetails details, InventoryCrafting table, World world) {
        ItemStack result = AvaritiaCompat.findMatchingRecipeNoPlayer(ExtremeCraftingManager.getInstance(), table, world);
        return ExtremeRecipes.sameResult(result, details.data().output) ? result.func_77946_l() : null;
    }
}
