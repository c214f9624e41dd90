// Stand-in for NEI's positioned stack: a recipe slot at a position with one or more alternative stacks.
package codechicken.nei;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class PositionedStack {
    public int relx;
    public int rely;
    public ItemStack[] items;
    public ItemStack item;

    // Wildcard alternatives are kept as they are; contains() matches them against any damage.
    public PositionedStack(Object object, int x, int y) {
        relx = x;
        rely = y;
        ItemStack[] given;
        if (object instanceof ItemStack) {
            given = new ItemStack[] { (ItemStack) object };
        } else if (object instanceof ItemStack[]) {
            given = (ItemStack[]) object;
        } else if (object instanceof List) {
            given = ((List<?>) object).toArray(new ItemStack[0]);
        } else {
            throw new IllegalArgumentException("Not a stack or a list of stacks: " + object);
        }
        // NEI's own class, when built this way, expands a wildcard-damage stack into one
        // alternative per subtype; this stub only copies each given stack.
        items = new ItemStack[given.length];
        for (int i = 0; i < given.length; i++) {
            items[i] = given[i].func_77946_l();
        }
        item = items.length == 0 ? null : items[0].func_77946_l();
    }

    public boolean contains(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        for (ItemStack alt : items) {
            if (alt.func_77973_b() == stack.func_77973_b() && (alt.func_77960_j() == stack.func_77960_j()
                    || alt.func_77960_j() == OreDictionary.WILDCARD_VALUE
                    || stack.func_77960_j() == OreDictionary.WILDCARD_VALUE)) {
                return true;
            }
        }
        return false;
    }
}
