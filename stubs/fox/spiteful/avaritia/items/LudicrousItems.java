// Stand-in for Avaritia's item list: the metadata resource item (neutron pile, nugget, ingot, ...).
package fox.spiteful.avaritia.items;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class LudicrousItems {
    public static final Item resource = new Item() {
        @Override
        public String func_77667_c(ItemStack stack) {
            return "item.avaritia_resource." + stack.func_77960_j();
        }
    }.func_77627_a(true).func_77655_b("avaritia_resource");

    private static boolean registered;

    /** Host side: registers the items as "Avaritia:..." (once). */
    public static void init() {
        if (registered) {
            return;
        }
        registered = true;
        Loader loader = Loader.instance();
        String active = loader.activeModId();
        loader.setActiveModId("Avaritia");
        try {
            GameRegistry.registerItem(resource, "Resource");
        } finally {
            loader.setActiveModId(active);
        }
    }
}
