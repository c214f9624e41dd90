// Stand-in for MineTweaker's bridge between script values and game item stacks.
package minetweaker.api.minecraft;

import minetweaker.api.item.IItemStack;
import minetweaker.api.oredict.IOreDictEntry;
import minetweaker.api.oredict.OreDictEntry;

import net.minecraft.item.ItemStack;

public final class MineTweakerMC {
    public static ItemStack getItemStack(IItemStack item) {
        return item == null ? null : ((MCItemStackValue) item).stack.func_77946_l();
    }

    public static IItemStack getIItemStack(ItemStack stack) {
        return stack == null ? null : new MCItemStackValue(stack.func_77946_l());
    }

    public static IOreDictEntry getOreDict(String name) {
        return new OreDictEntry(name);
    }
}
