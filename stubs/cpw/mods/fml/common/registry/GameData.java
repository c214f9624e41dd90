// Stand-in for FML's registry access: the item registry.
package cpw.mods.fml.common.registry;

import net.minecraft.item.Item;
import net.minecraft.util.RegistryNamespaced;

public class GameData {
    public static RegistryNamespaced<Item> getItemRegistry() {
        return Item.field_150901_e;
    }
}
