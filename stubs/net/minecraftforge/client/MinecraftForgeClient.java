// Stand-in for Forge's client hooks: registering a custom item renderer keeps nothing here.
package net.minecraftforge.client;

import net.minecraft.item.Item;

public class MinecraftForgeClient {
    public static void registerItemRenderer(Item item, IItemRenderer renderer) {
    }
}
