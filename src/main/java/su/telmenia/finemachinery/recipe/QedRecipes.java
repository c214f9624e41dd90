/*
 * Builds and caches the QED recipe catalog from a recipe list that another mod exposes, fetched
 * once by reflection. Each supported recipe becomes a QedRecipe with a nine-cell grid and an
 * order-independent key. all() rebuilds whenever the source list's size differs from the size at
 * the last rebuild, and each rebuild or server update bumps generation so callers can notice a new
 * catalog. After setFromServer the local source is no longer read. The synchronized methods
 * replace recipes and byKey with new collections instead of editing them.
 */
package su.telmenia.finemachinery.recipe;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.ReflectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import su.telmenia.finemachinery.FineMachinery;

public final class QedRecipes {

    public static final String NEI_ID = "qedcrafting";

    public static final int FLUX_PER_CRAFT = 20000;

    public static final int FLUX_PER_CRYSTAL = 10;

    /**
     * Cells of a 3 by 3 grid, numbered row by row from 0.
     */
    public static final int GRID = 9;

    private static final String MOD = "ExtraUtilities";
    private static final String HANDLER = "com.rwtema.extrautils.tileentity.enderconstructor.EnderConstructorRecipesHandler";


    private static final int CRYSTAL_META = 2;

    private static List<IRecipe> source;

    /**
     * Set on the first attempt, so a failed reflective load is not retried and source stays null.
     */
    private static boolean sourceChecked;

    private static Item crystal;

    /**
     * -1 matches no list size, so the first all() with a source present always rebuilds.
     */
    private static int sourceSize = -1;

    private static int generation;

    private static List<QedRecipe> recipes = Collections.emptyList();

    private static Map<String, QedRecipe> byKey = Collections.emptyMap();

    private static boolean fromServer;

    private QedRecipes() {}

    public static synchronized List<QedRecipe> all() {

        // Only the size is compared: a source that changes but keeps its size keeps the old
        // catalog.
        List<IRecipe> raw = fromServer ? null : source();
        if (raw != null && raw.size() != sourceSize) {
            rebuild(raw);
        }
        return recipes;
    }

    public static synchronized void setFromServer(List<QedRecipe> received) {

        Map<String, QedRecipe> rebuilt = new LinkedHashMap<String, QedRecipe>();
        for (QedRecipe recipe : received) {
            // A repeated key overwrites the earlier recipe but keeps its position in the map.
            rebuilt.put(recipe.key, recipe);
        }
        fromServer = true;
        generation++;
        byKey = rebuilt;
        recipes = Collections.unmodifiableList(new ArrayList<QedRecipe>(rebuilt.values()));
    }

    public static synchronized QedRecipe byKey(String key) {

        // all() first applies any pending rebuild before byKey is read.
        all();
        return byKey.get(key);
    }

    public static synchronized int generation() {

        all();
        return generation;
    }

    public static boolean isCrystal(ItemStack stack) {

        if (stack == null) {
            return false;
        }
        // The item is cached once found; while the block is absent, every call looks it up again.
        if (crystal == null) {
            Block block = GameRegistry.findBlock(MOD, "endConstructor");
            crystal = block == null ? null : Item.func_150898_a(block);
        }
        return crystal != null
                && stack.func_77973_b() == crystal
                && stack.func_77960_j() == CRYSTAL_META;
    }

    @SuppressWarnings("unchecked")
    private static List<IRecipe> source() {

        if (!sourceChecked) {
            sourceChecked = true;
            if (Loader.isModLoaded(MOD)) {
                try {
                    Class<?> handler = Class.forName(HANDLER);
                    // The live static list is kept, so later additions to it show up at the next
                    // size check.
                    source = (List<IRecipe>) handler.getField("recipes").get(null);
                } catch (ReflectiveOperationException e) {
                    FineMachinery.LOG.error("no recipes of the QED", e);
                }
            }
        }
        return source;
    }

    private static void rebuild(List<IRecipe> raw) {

        Map<Object, String> ores = oreNames();
        Map<String, QedRecipe> built = new LinkedHashMap<String, QedRecipe>();
        int noGrid = 0;
        // Iterates a copy so a change to the source list during parsing does not break the loop.
        for (IRecipe recipe : new ArrayList<IRecipe>(raw)) {
            QedRecipe parsed = parse(recipe, ores);
            if (parsed == null) {
                noGrid++;
            } else if (!built.containsKey(parsed.key)) {
                built.put(parsed.key, parsed);
            }
        }
        sourceSize = raw.size();
        generation++;
        byKey = built;
        recipes = Collections.unmodifiableList(new ArrayList<QedRecipe>(built.values()));
        FineMachinery.LOG.info("QED: {} recipes from {}, {} without a grid", recipes.size(), raw.size(), noGrid);
    }

    private static Map<Object, String> oreNames() {

        // Identity keys: listKey finds a name only for the exact list object the dictionary
        // returned, not for an equal copy.
        Map<Object, String> names = new IdentityHashMap<Object, String>();
        for (String name : OreDictionary.getOreNames()) {
            names.put(OreDictionary.getOres(name), name);
        }
        return names;
    }

    private static QedRecipe parse(IRecipe recipe, Map<Object, String> ores) {

        Object[] input;
        int width;
        if (recipe instanceof ShapedOreRecipe) {
            input = ((ShapedOreRecipe) recipe).getInput();
            // ShapedOreRecipe keeps its width private, so it is read by reflection.
            width = (Integer) ReflectionHelper.getPrivateValue(
                    ShapedOreRecipe.class, (ShapedOreRecipe) recipe, "width");
        } else if (recipe instanceof ShapedRecipes) {
            input = ((ShapedRecipes) recipe).field_77574_d;
            width = ((ShapedRecipes) recipe).field_77576_b;
        } else if (recipe instanceof ShapelessOreRecipe) {
            input = ((ShapelessOreRecipe) recipe).getInput().toArray();
            // Shapeless inputs are laid out as three wide, filling rows in order.
            width = 3;
        } else if (recipe instanceof ShapelessRecipes) {
            input = ((ShapelessRecipes) recipe).field_77579_b.toArray();
            width = 3;
        } else {
            return null;
        }

        ItemStack output = recipe.func_77571_b();
        if (output == null || output.func_77973_b() == null
                || input.length == 0 || input.length > GRID || width <= 0 || width > 3) {
            return null;
        }

        ItemStack[] grid = new ItemStack[GRID];
        int[] variants = new int[GRID];
        List<String> keys = new ArrayList<String>();
        boolean substitutes = false;

        for (int i = 0; i < input.length; i++) {
            Object slot = input[i];
            // A null entry leaves the cell empty with a variant count of 0.
            if (slot == null) {

                continue;
            }
            // Maps the row-major input index into the 3-wide grid: with width 2, index 3 gives row
            // 1, column 1, cell 4.
            int cell = (i / width) * 3 + (i % width);
            if (cell >= GRID) {
                // The recipe has more rows than the grid holds: width 1 with four entries puts
                // index 3 in cell 9.
                return null;
            }
            if (slot instanceof ItemStack) {
                ItemStack in = (ItemStack) slot;
                grid[cell] = InfuserIngredient.exact(in);
                variants[cell] = 1;
                keys.add(InfuserIngredient.stackKey(in));
                substitutes |= in.func_77960_j() == OreDictionary.WILDCARD_VALUE || in.func_77942_o();
            } else if (slot instanceof List) {
                List<?> options = (List<?>) slot;

                // Only the first element is type-checked; it becomes the cell's example and the
                // list size becomes its variant count.
                if (options.isEmpty() || !(options.get(0) instanceof ItemStack)) {
                    return null;
                }
                grid[cell] = InfuserIngredient.exact((ItemStack) options.get(0));
                variants[cell] = options.size();
                keys.add(listKey(options, ores));
                substitutes = true;
            } else {
                return null;
            }
        }

        // Sorting drops cell positions from the key, so two layouts of the same inputs and output
        // share one key; output A:0 made 4 at a time from B:0 and C:0 gives A:0x4|B:0,C:0.
        Collections.sort(keys);
        return new QedRecipe(
                InfuserIngredient.stackKey(output) + "x" + output.field_77994_a + "|" + String.join(",", keys),
                recipe,
                output.func_77946_l(),
                grid,
                variants,
                substitutes
        );
    }

    private static String listKey(List<?> options, Map<Object, String> ores) {

        // A list that is the dictionary's own list is named by its ore; any other list gets a
        // sorted list of stack keys, as InfuserIngredient.key does.
        String name = ores.get(options);
        if (name != null) {
            return "ore:" + name;
        }
        List<String> keys = new ArrayList<String>();
        for (Object stack : options) {
            keys.add(InfuserIngredient.stackKey((ItemStack) stack));
        }
        Collections.sort(keys);
        return keys.toString();
    }
}
