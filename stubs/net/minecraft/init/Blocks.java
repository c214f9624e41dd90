// Stand-in for Minecraft's vanilla block list: the blocks used here, registered as "minecraft:<name>" with their items.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockOre;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class Blocks {
    public static final Block field_150350_a = register("air", new Block(Material.field_151579_a).func_149663_c("air"));
    /**
     * Unlike the game, which gives each block a fixed id and some blocks their own class
     * (BlockStone, BlockWorkbench, BlockOre for all ores), these are plain blocks with no hardness
     * set.
     */
    public static final Block field_150348_b = register("stone", block("stone", "stone"));
    public static final Block field_150347_e = register("cobblestone", block("stonebrick", "cobblestone"));
    public static final Block field_150357_h = register("bedrock", block("bedrock", "bedrock"));
    public static final Block field_150352_o = register("gold_ore", block("oreGold", "gold_ore"));
    public static final Block field_150366_p = register("iron_ore", block("oreIron", "iron_ore"));
    public static final Block field_150462_ai = register("crafting_table", block("workbench", "crafting_table"));
    public static final Block field_150451_bX = register("redstone_block", block("blockRedstone", "redstone_block"));
    public static final Block field_150482_ag = register("diamond_ore",
            new BlockOre().func_149663_c("oreDiamond").func_149658_d("diamond_ore"));

    private static Block block(String name, String texture) {
        return new Block(Material.field_151576_e).func_149663_c(name).func_149658_d(texture);
    }

    private static Block register(String name, Block block) {
        Block.field_149771_c.register("minecraft:" + name, block);
        if (block.func_149688_o() != Material.field_151579_a) {
            Item.field_150901_e.register("minecraft:" + name, new ItemBlock(block));
        }
        return block;
    }
}
