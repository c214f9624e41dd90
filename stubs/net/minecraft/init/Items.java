// Stand-in for Minecraft's vanilla item list: the items used here, registered as "minecraft:<name>".
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151042_j = register("iron_ingot", "ingotIron");
    public static final Item field_151043_k = register("gold_ingot", "ingotGold");
    public static final Item field_151045_i = register("diamond", "diamond");
    public static final Item field_151121_aF = register("paper", "paper");
    public static final Item field_151128_bU = register("quartz", "netherquartz");
    public static final Item field_151137_ax = register("redstone", "redstone");

    /**
     * Unlike the game, items here get no fixed numeric id or creative tab.
     */
    private static Item register(String name, String unlocalized) {
        Item item = new Item().func_77655_b(unlocalized).func_111206_d(name);
        Item.field_150901_e.register("minecraft:" + name, item);
        return item;
    }
}
