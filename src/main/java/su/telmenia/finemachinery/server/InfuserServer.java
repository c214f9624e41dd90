package su.telmenia.finemachinery.server;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.storage.IStorageGrid;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.SyncedSettings;
import su.telmenia.finemachinery.pattern.InfuserPatternDetails;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.tile.TileInfuser;

/**
 * The infuser's work: choosing the recipe, drawing the input slot into the material pool, the run
 * with its energy, ejecting the pool, and the jobs the ME network pushes.
 */
public final class InfuserServer {
    /** The least the energy buffer holds, in RF, also with no recipe chosen. */
    private static final int BUFFER = 100000;
    /** Ticks the machine stays active after its run stops, so the front does not flicker between runs. */
    private static final int ACTIVE_HOLD = 10;
    /** The longest wait, in ticks, between two looks at an input slot that has nothing to give. */
    private static final int MAX_GAP = 20;

    private InfuserServer() {
    }

    public static void update(TileInfuser tile) {
        if (!tile.energyNetChecked) {
            tile.energyNetChecked = true;
            tile.inEnergyNet = Energy.joinEnergyNet(tile);
        }
        if (tile.patternGeneration != InfuserRecipes.generation()) {
            tile.patternGeneration = InfuserRecipes.generation();
            tile.patternsDirty = true;
        }
        // What the description packet carries, to tell whether clients need it again.
        ItemStack hint = tile.getMaterialStack();
        int kinds = tile.parts.size();

        chooseRecipe(tile);
        boolean running = false;
        tile.waitingForEnergy = false;
        if (tile.ejecting) {
            eject(tile);
        } else {
            absorb(tile);
            running = run(tile);
        }

        tile.activeHold = running ? ACTIVE_HOLD : Math.max(0, tile.activeHold - 1);
        boolean active = tile.activeHold > 0;
        if (active != tile.active || hint != tile.getMaterialStack() || kinds != tile.parts.size()) {
            tile.active = active;
            tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        }
    }

    /**
     * The kept recipe stays while the recipe list is the same and it still takes the pool's kind (or the
     * input slot's stack while the pool is empty) and the catalyst; otherwise one is looked up. A kept
     * recipe that gives way loses the progress made on it.
     */
    private static void chooseRecipe(TileInfuser tile) {
        ItemStack material = tile.getMaterialCount() > 0 ? tile.getMaterialStack()
                : tile.func_70301_a(TileInfuser.SLOT_INPUT);
        ItemStack catalyst = tile.func_70301_a(TileInfuser.SLOT_CATALYST);
        InfuserRecipe kept = tile.recipe;
        if (kept != null && tile.recipeGeneration == InfuserRecipes.generation()
                && kept.matches(material, catalyst) && !tile.isRecipeDisabled(kept)) {
            return;
        }
        tile.recipe = InfuserRecipes.find(material, catalyst, tile.getDisabledRecipes());
        tile.recipeGeneration = InfuserRecipes.generation();
        if (kept != null && tile.recipe != kept) {
            tile.progress = 0;
        }
    }

    /**
     * Draws what the pool still lacks of the recipe's input count out of the input slot. A draw is tried
     * at absorbNext; absorbGap ticks later comes the next: one tick while items come in, and, while there
     * is nothing to draw, the ticks since the pool was last fed (absorbFed), up to MAX_GAP.
     */
    private static void absorb(TileInfuser tile) {
        InfuserRecipe recipe = tile.recipe;
        long now = tile.func_145831_w().func_82737_E();
        if (recipe == null || tile.getMaterialCount() >= recipe.inputCount || now < tile.absorbNext) {
            return;
        }
        ItemStack input = tile.func_70301_a(TileInfuser.SLOT_INPUT);
        if (input != null && recipe.input.matches(input)) {
            int amount = Math.min(recipe.inputCount - tile.getMaterialCount(), input.field_77994_a);
            tile.addMaterial(input, amount);
            tile.func_70298_a(TileInfuser.SLOT_INPUT, amount);
            tile.absorbFed = now;
        }
        tile.absorbGap = (int) Math.max(1, Math.min(MAX_GAP, now - tile.absorbFed));
        tile.absorbNext = now + tile.absorbGap;
    }

    /** One tick of the run; false when it cannot go on (no recipe, material, room or energy). */
    private static boolean run(TileInfuser tile) {
        InfuserRecipe recipe = tile.recipe;
        if (recipe == null || tile.getMaterialCount() < recipe.inputCount || !fits(tile, recipe.output)) {
            return false;
        }
        int cost = energyCost(tile);
        if (tile.energy < cost) {
            tile.waitingForEnergy = true;
            return false;
        }
        tile.energy -= cost;
        if (++tile.progress >= recipe.duration) {
            tile.removeMaterial(recipe.inputCount);
            tile.func_70298_a(TileInfuser.SLOT_CATALYST, 1);
            ItemStack output = recipe.output.func_77946_l();
            ItemStack out = tile.func_70301_a(TileInfuser.SLOT_OUTPUT);
            if (tile.networkJob) {
                store(tile, output, Actionable.MODULATE);
                tile.networkJob = false;
                tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
            } else if (out == null) {
                tile.func_70299_a(TileInfuser.SLOT_OUTPUT, output);
            } else {
                out.field_77994_a += output.field_77994_a;
            }
            tile.progress = 0;
        }
        tile.func_70296_d();
        return true;
    }

    /** Whether the output can go where it goes: the network's storage for a network job, else the output slot. */
    private static boolean fits(TileInfuser tile, ItemStack output) {
        if (tile.networkJob) {
            return store(tile, output, Actionable.SIMULATE);
        }
        ItemStack out = tile.func_70301_a(TileInfuser.SLOT_OUTPUT);
        return out == null || out.func_77969_a(output) && ItemStack.func_77970_a(out, output)
                && out.field_77994_a + output.field_77994_a <= Math.min(tile.func_70297_j_(), out.func_77976_d());
    }

    /** Puts the stack into the network's storage; true when it takes all of it. */
    private static boolean store(TileInfuser tile, ItemStack stack, Actionable mode) {
        IGrid grid = tile.node == null ? null : tile.node.getGrid();
        IStorageGrid storage = grid == null ? null : grid.getCache(IStorageGrid.class);
        return storage != null && storage.getItemInventory().injectItems(
                AEApi.instance().storage().createItemStack(stack), mode, new MachineSource(tile)) == null;
    }

    /** Gives the pool back through the output slot, as much of its first kind as fits each tick. */
    private static void eject(TileInfuser tile) {
        tile.progress = 0;
        if (!tile.parts.isEmpty()) {
            ItemStack part = tile.parts.get(0);
            ItemStack out = tile.func_70301_a(TileInfuser.SLOT_OUTPUT);
            int limit = Math.min(tile.func_70297_j_(), part.func_77976_d());
            int room = out == null ? limit
                    : out.func_77969_a(part) && ItemStack.func_77970_a(out, part) ? limit - out.field_77994_a : 0;
            int amount = Math.min(room, part.field_77994_a);
            if (amount > 0) {
                ItemStack given = part.func_77946_l();
                given.field_77994_a = amount + (out == null ? 0 : out.field_77994_a);
                tile.removeMaterial(amount);
                tile.func_70299_a(TileInfuser.SLOT_OUTPUT, given);
            }
        }
        if (tile.getMaterialCount() <= 0) {
            tile.ejecting = false;
            tile.func_70296_d();
        }
    }

    public static void provide(TileInfuser tile, ICraftingProviderHelper helper) {
        for (InfuserRecipe recipe : InfuserRecipes.all()) {
            if (tile.isRecipeDisabled(recipe)) {
                continue;
            }
            if (recipe.mixes()) {
                helper.addCraftingOption(tile, InfuserPatternDetails.mixed(recipe));
            } else if (!recipe.input.isEmpty() && !recipe.catalyst.isEmpty()) {
                helper.addCraftingOption(tile, new InfuserPatternDetails(recipe,
                        recipe.input.examples().get(0), recipe.catalyst.examples().get(0)));
            }
        }
    }

    public static boolean busy(TileInfuser tile) {
        return tile.isLocked() || tile.getMaterialCount() > 0 || tile.func_70301_a(TileInfuser.SLOT_CATALYST) != null;
    }

    /**
     * Takes an infusion job: the table holds the pattern's inputs in order, the materials first and the
     * catalyst last.
     */
    public static boolean push(TileInfuser tile, ICraftingPatternDetails details, InventoryCrafting table) {
        if (!(details instanceof InfuserPatternDetails) || busy(tile)
                || tile.isRecipeDisabled(((InfuserPatternDetails) details).recipe())) {
            return false;
        }
        int catalyst = ((InfuserPatternDetails) details).slots() - 1;
        for (int i = 0; i < catalyst; i++) {
            ItemStack material = table.func_70301_a(i);
            if (material != null) {
                tile.addMaterial(material, material.field_77994_a);
            }
        }
        tile.func_70299_a(TileInfuser.SLOT_CATALYST, table.func_70301_a(catalyst).func_77946_l());
        tile.recipe = ((InfuserPatternDetails) details).recipe();
        tile.recipeGeneration = InfuserRecipes.generation();
        tile.progress = 0;
        tile.networkJob = true;
        tile.func_145831_w().func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        return true;
    }

    public static void removed(TileInfuser tile) {
        if (tile.inEnergyNet) {
            Energy.leaveEnergyNet(tile);
            tile.inEnergyNet = false;
        }
        tile.energyNetChecked = false;
    }

    // ---------------------------------------------------------------- energy

    /** With energy off nothing is held; otherwise at least a whole run of the chosen recipe. */
    public static int energyCapacity(TileInfuser tile) {
        if (!SyncedSettings.energyEnabled) {
            return 0;
        }
        long run = tile.recipe == null ? 0 : tile.recipe.totalEnergy();
        return (int) Math.min(Integer.MAX_VALUE, Math.max(BUFFER, run));
    }

    public static int energyCost(TileInfuser tile) {
        return SyncedSettings.energyEnabled && tile.recipe != null ? tile.recipe.energyPerTick : 0;
    }

    public static int flags(TileInfuser tile) {
        return (tile.isEjecting() ? TileInfuser.FLAG_EJECTING : 0)
                | (tile.recipe != null ? TileInfuser.FLAG_HAS_RECIPE : 0)
                | (tile.waitingForEnergy ? TileInfuser.FLAG_WAITING_FOR_ENERGY : 0)
                | (Energy.acceptsRF() ? TileInfuser.FLAG_ACCEPTS_RF : 0)
                | (Energy.acceptsEU() ? TileInfuser.FLAG_ACCEPTS_EU : 0);
    }

    public static int receiveRF(TileInfuser tile, int maxReceive, boolean simulate) {
        int taken = Energy.takesRF(tile.energy, energyCapacity(tile), maxReceive);
        if (taken > 0 && !simulate) {
            tile.energy += taken;
            tile.func_70296_d();
        }
        return taken;
    }

    /** Returns the EU not taken. */
    public static double injectEU(TileInfuser tile, double amount) {
        int taken = Energy.takesEU(tile.energy, energyCapacity(tile), amount);
        if (taken <= 0) {
            return amount;
        }
        tile.energy += taken;
        tile.func_70296_d();
        return Energy.leftEU(amount, taken);
    }
}
