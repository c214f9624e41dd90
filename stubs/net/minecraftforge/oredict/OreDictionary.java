// Stand-in for Forge's ore dictionary: names with ids, each holding a live list of stacks.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class OreDictionary {
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private static final List<String> names = new ArrayList<String>();
    private static final Map<String, Integer> ids = new HashMap<String, Integer>();
    private static final List<List<ItemStack>> stacks = new ArrayList<List<ItemStack>>();
    /** One read-only view per id, handed out by getOres so that the same name always gives the same list. */
    private static final List<List<ItemStack>> views = new ArrayList<List<ItemStack>>();

    static {
        // Only these eleven names are preset here, while Forge also registers many other vanilla
        // entries at start-up.
        registerOre("oreIron", Blocks.field_150366_p);
        registerOre("oreGold", Blocks.field_150352_o);
        registerOre("oreDiamond", Blocks.field_150482_ag);
        registerOre("stone", Blocks.field_150348_b);
        registerOre("cobblestone", Blocks.field_150347_e);
        registerOre("blockRedstone", Blocks.field_150451_bX);
        registerOre("ingotIron", Items.field_151042_j);
        registerOre("ingotGold", Items.field_151043_k);
        registerOre("gemDiamond", Items.field_151045_i);
        registerOre("gemQuartz", Items.field_151128_bU);
        registerOre("dustRedstone", Items.field_151137_ax);
    }

    public static int getOreID(String name) {
        Integer id = ids.get(name);
        if (id == null) {
            id = names.size();
            names.add(name);
            ids.put(name, id);
            List<ItemStack> list = new ArrayList<ItemStack>();
            stacks.add(list);
            views.add(Collections.unmodifiableList(list));
        }
        return id;
    }

    public static String getOreName(int id) {
        return id >= 0 && id < names.size() ? names.get(id) : "Unknown";
    }

    public static String[] getOreNames() {
        return names.toArray(new String[names.size()]);
    }

    public static List<ItemStack> getOres(String name) {
        return views.get(getOreID(name));
    }

    /** Ids of every name holding a stack that the given one matches (wildcard damage included). */
    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> found = new ArrayList<Integer>();
        // A null stack or a stack with a null item gives an empty array in this stub, where Forge
        // throws IllegalArgumentException.
        if (stack != null && stack.func_77973_b() != null) {
            for (int id = 0; id < stacks.size(); id++) {
                for (ItemStack ore : stacks.get(id)) {
                    if (itemMatches(ore, stack, false)) {
                        found.add(id);
                        break;
                    }
                }
            }
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = found.get(i);
        }
        return result;
    }

    public static void registerOre(String name, Item item) {
        registerOre(name, new ItemStack(item));
    }

    public static void registerOre(String name, Block block) {
        registerOre(name, new ItemStack(block));
    }

    public static void registerOre(String name, ItemStack stack) {
        // This stub fires no ore registration event and also stores entries under the name
        // "Unknown", both of which Forge does differently.
        stacks.get(getOreID(name)).add(stack.func_77946_l());
    }

    /** Same item, and same damage unless the target's is the wildcard and strict is off. */
    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (target == null || input == null) {
            return target == input;
        }
        return target.func_77973_b() == input.func_77973_b()
                && ((target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j());
    }
}
