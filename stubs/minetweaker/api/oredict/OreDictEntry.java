// Stand-in for MineTweaker's ore dictionary entry value: the ore name, whose items are read live.
package minetweaker.api.oredict;

import java.util.ArrayList;
import java.util.List;

import minetweaker.api.item.IItemStack;
import minetweaker.api.minecraft.MineTweakerMC;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class OreDictEntry implements IOreDictEntry {
    private final String name;

    public OreDictEntry(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<IItemStack> getItems() {
        List<IItemStack> items = new ArrayList<IItemStack>();
        for (ItemStack stack : OreDictionary.getOres(name)) {
            items.add(MineTweakerMC.getIItemStack(stack));
        }
        return items;
    }

    @Override
    public String toString() {
        return "<ore:" + name + ">";
    }
}
