// Stand-in for FML's registry access: the item and block registries.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.RegistryNamespaced;

public class GameData {
    public static RegistryNamespaced<Item> getItemRegistry() {
        return Item.field_150901_e;
    }

    public static RegistryNamespaced<Block> getBlockRegistry() {
        return Block.field_149771_c;
    }
}
