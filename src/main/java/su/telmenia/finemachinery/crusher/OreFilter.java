package su.telmenia.finemachinery.crusher;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * What the crusher's marks are made of and how ores are matched against them.
 */
public final class OreFilter {

    private OreFilter() {
    }

    /**
     * The mark a stack makes: a single item with the stack's item and damage. Count and NBT are not
     * part of a mark. Null, or a stack without an item, makes no mark.
     */
    public static ItemStack mark(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return null;
        }
        return new ItemStack(stack.func_77973_b(), 1, stack.func_77960_j());
    }

    /** Whether an ore matches a mark: the same item and damage. False when either is null. */
    public static boolean same(ItemStack mark, ItemStack ore) {
        return mark != null && ore != null && mark.func_77973_b() == ore.func_77973_b()
                && mark.func_77960_j() == ore.func_77960_j();
    }

    /** Whether the stack carries an ore dictionary name that starts with "ore", e.g. "oreIron". */
    public static boolean looksLikeOre(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return false;
        }
        for (int id : OreDictionary.getOreIDs(stack)) {
            if (OreDictionary.getOreName(id).startsWith("ore")) {
                return true;
            }
        }
        return false;
    }

    /** The block of the stack's item, or null for no stack or an item that is not a block. */
    public static Block blockOf(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return null;
        }
        Block block = Block.func_149634_a(stack.func_77973_b());
        // Items that are not blocks give air.
        return block == Blocks.field_150350_a ? null : block;
    }
}
