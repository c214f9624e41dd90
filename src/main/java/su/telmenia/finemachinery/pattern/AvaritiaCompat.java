/*
 * Resolves an extreme crafting result through whichever findMatchingRecipe overload the loaded
 * ExtremeCraftingManager class exposes; the overloads are found once by reflection and cached in
 * static fields. Callers set the crafting player for the current thread with push or pushInv, call
 * findMatchingRecipe, then clear it with pop, while findMatchingRecipeNoPlayer ignores that slot.
 * With the three-argument overload and no player, the recipe list is scanned first so that a
 * matching recipe found in the ResRec map yields its result directly. Reflection failures and
 * checked exceptions from the target are rethrown unchecked.
 */
package su.telmenia.finemachinery.pattern;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Calls ExtremeCraftingManager.findMatchingRecipe across Avaritia versions.
 *
 * <p>The resolver probes which signature the running jar offers: {@code (InventoryCrafting, World)} or
 * {@code (InventoryCrafting, World, EntityPlayer)}. The player-aware form is preferred when present; the
 * crafting player is handed over per thread through {@link #push}, {@link #pushInv} and {@link #pop}.</p>
 *
 * <p>With the player-aware form and no player, a matching recipe that is listed in the manager's
 * {@code ResRec} map is resolved directly from the recipe list.</p>
 */
public final class AvaritiaCompat {
    /**
     * Holds the player per thread until pop runs, so a caller that skips pop leaves its player in
     * place for the next lookup on the same thread.
     */
    private static final ThreadLocal<EntityPlayer> PLAYER = new ThreadLocal<>();

    private static volatile Method twoArg;
    private static volatile Method threeArg;
    /**
     * Written last, inside the lock, so a thread that reads true through this volatile field also
     * sees the method fields set before it.
     */
    private static volatile boolean resolved;

    private AvaritiaCompat() {
    }

    public static void push(EntityPlayer player) {
        PLAYER.set(player);
    }

    public static void pushInv(InventoryPlayer inv) {
        // A null inventory stores null rather than removing the entry, which call treats the same
        // as no player.
        PLAYER.set(inv == null ? null : inv.field_70458_d);
    }

    public static void pop() {
        PLAYER.remove();
    }

    public static ItemStack findMatchingRecipe(ExtremeCraftingManager manager, InventoryCrafting grid, World world) {
        return call(manager, grid, world, PLAYER.get());
    }

    public static ItemStack findMatchingRecipeNoPlayer(ExtremeCraftingManager manager, InventoryCrafting grid, World world) {
        return call(manager, grid, world, null);
    }

    /**
     * The player argument decides between the ResRec shortcut and passing the player straight to
     * the three-argument overload.
     */
    private static ItemStack call(ExtremeCraftingManager manager, InventoryCrafting grid, World world, EntityPlayer player) {
        resolve();
        try {
            // The three-argument overload wins whenever it exists, even if the two-argument one
            // was also found.
            if (threeArg != null) {
                if (player == null) {
                    ItemStack locked = lockedWithoutPlayer(manager, grid, world);
                    if (locked != null) {
                        return locked;
                    }
                }
                // Reached with a null player when the ResRec lookup produced nothing, so the
                // overload itself receives null.
                return (ItemStack) threeArg.invoke(manager, grid, world, player);
            }

            // twoArg is non-null here because resolve throws unless at least one overload was
            // found.
            return (ItemStack) twoArg.invoke(manager, grid, world);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the target's own RuntimeException or
            // Error; a checked cause is wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only the first recipe whose func_77569_a accepts the grid decides: if it is in ResRec its
     * func_77572_b result is returned, otherwise null, and later matches are never consulted.
     */
    private static ItemStack lockedWithoutPlayer(ExtremeCraftingManager manager, InventoryCrafting grid, World world) {
        for (Object object : manager.getRecipeList()) {
            IRecipe recipe = (IRecipe) object;
            if (recipe.func_77569_a(grid, world)) {
                return researchLocked(recipe) ? recipe.func_77572_b(grid) : null;
            }
        }
        return null;
    }

    private static boolean researchLocked(IRecipe recipe) {
        try {
            // The field is looked up on every call; a missing field or a value that is not a Map
            // counts as not listed.
            Object map = ExtremeCraftingManager.class.getField("ResRec").get(null);
            return map instanceof Map && ((Map<?, ?>) map).containsKey(recipe);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once resolution has
     * succeeded.
     */
    private static void resolve() {
        if (resolved) {
            return;
        }
        synchronized (AvaritiaCompat.class) {
            if (resolved) {
                return;
            }
            // getMethods lists public methods only, inherited ones included, and the parameter
            // types must match exactly.
            for (Method m : ExtremeCraftingManager.class.getMethods()) {
                if (!m.getName().equals("findMatchingRecipe")) {
                    continue;
                }
                Class<?>[] p = m.getParameterTypes();
                if (p.length == 2 && p[0] == InventoryCrafting.class && p[1] == World.class) {
                    twoArg = m;
                }
                if (p.length == 3 && p[0] == InventoryCrafting.class && p[1] == World.class && p[2] == EntityPlayer.class) {
                    threeArg = m;
                }
            }
            // Throwing here leaves resolved false, so every later call scans again and throws
            // again.
            if (twoArg == null && threeArg == null) {
                throw new IllegalStateException("FineMachinery: ExtremeCraftingManager.findMatchingRecipe "
                    + "not found in this Avaritia build");
            }
            resolved = true;
        }
    }
}
