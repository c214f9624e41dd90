// Stand-in for MineTweaker's script item stack value: wraps a game item stack.
package minetweaker.api.minecraft;

import java.util.Collections;
import java.util.List;

import minetweaker.api.item.IItemStack;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class MCItemStackValue implements IItemStack {
    final ItemStack stack;

    MCItemStackValue(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public List<IItemStack> getItems() {
        return Collections.<IItemStack>singletonList(this);
    }

    @Override
    public String toString() {
        String name = Item.field_150901_e.func_148750_c(stack.func_77973_b());
        return "<" + name + (stack.func_77960_j() == 0 ? "" : ":" + stack.func_77960_j()) + ">"
                + (stack.field_77994_a == 1 ? "" : " * " + stack.field_77994_a);
    }
}
