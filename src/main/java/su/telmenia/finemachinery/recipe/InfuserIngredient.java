/*
 * Represents one infuser recipe input either as an ore-dictionary name or as a fixed list of
 * stacks; ore is non-null exactly for the first kind, and then the stored list is empty. matches
 * tests a candidate against the ore id or against each listed stack. key gives the
 * order-independent identity that recipe keys are built from, and examples feeds the isVariable,
 * isSearchable, hasContainerItems and isEmpty checks.
 */
package su.telmenia.finemachinery.recipe;

import cpw.mods.fml.common.registry.GameData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class InfuserIngredient {

    private final String ore;

    private final int oreId;

    private final List<ItemStack> stacks;

    private InfuserIngredient(String ore, List<ItemStack> stacks) {

        this.ore = ore;
        // -1 marks a list-based ingredient; the id is resolved once so matches compares ints.
        this.oreId = ore == null ? -1 : OreDictionary.getOreID(ore);
        this.stacks = stacks;
    }

    public static InfuserIngredient ofOre(String name) {

        // An ore ingredient's examples are fetched from the dictionary on each call rather than
        // stored.
        return new InfuserIngredient(name, Collections.<ItemStack>emptyList());
    }

    public static InfuserIngredient ofStacks(List<ItemStack> source) {

        List<ItemStack> copies = new ArrayList<ItemStack>(source.size());
        for (ItemStack stack : source) {
            ItemStack copy = stack.func_77946_l();
            copy.field_77994_a = 1;
            copies.add(copy);
        }
        return new InfuserIngredient(null, copies);
    }

    public boolean matches(ItemStack candidate) {

        if (candidate == null || candidate.func_77973_b() == null) {
            return false;
        }
        if (ore != null) {
            // Any one of the candidate's ore ids equal to oreId is enough.
            for (int id : OreDictionary.getOreIDs(candidate)) {
                if (id == oreId) {
                    return true;
                }
            }
            return false;
        }
        for (ItemStack stack : stacks) {
            // Non-strict itemMatches lets a wildcard-meta entry accept any meta; when func_77942_o
            // holds for the entry, func_77970_a must also pass.
            if (OreDictionary.itemMatches(stack, candidate, false)
                    && (!stack.func_77942_o() || ItemStack.func_77970_a(stack, candidate))) {
                return true;
            }
        }
        return false;
    }

    public String key() {

        if (ore != null) {
            return "ore:" + ore;
        }
        List<String> sorted = new ArrayList<String>();
        for (ItemStack stack : stacks) {
            sorted.add(stackKey(stack));
        }
        // Sorting makes the key ignore list order: entries B, A and entries A, B both give [A, B].
        Collections.sort(sorted);
        return sorted.toString();
    }

    public static String stackKey(ItemStack s) {

        // No size field enters the key, so stacks differing only in amount share it.
        return GameData.getItemRegistry().func_148750_c(s.func_77973_b())
                + ":" + s.func_77960_j()
                + (s.func_77942_o() ? s.func_77978_p().toString() : "");
    }

    public static ItemStack exact(ItemStack stack) {

        ItemStack copy = stack.func_77946_l();
        copy.field_77994_a = 1;
        // A wildcard value is replaced with 0 so the result names one concrete variant.
        if (copy.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
            copy.func_77964_b(0);
        }
        return copy;
    }

    public boolean isVariable() {

        List<ItemStack> ex = examples();
        // An empty ingredient is not variable; a single wildcard entry is.
        return ex.size() > 1
                || (ex.size() == 1 && ex.get(0).func_77960_j() == OreDictionary.WILDCARD_VALUE);
    }

    public boolean isSearchable() {

        return ore != null || stacks.size() == 1;
    }

    public boolean hasContainerItems() {

        for (ItemStack stack : examples()) {
            ItemStack copy = exact(stack);
            if (copy.func_77973_b().hasContainerItem(copy)) {
                return true;
            }
        }
        return false;
    }

    public List<ItemStack> examples() {

        return ore != null ? OreDictionary.getOres(ore) : stacks;
    }

    public boolean isEmpty() {

        return examples().isEmpty();
    }

    @Override
    public String toString() {

        return ore != null ? "<ore:" + ore + ">" : stacks.toString();
    }
}
