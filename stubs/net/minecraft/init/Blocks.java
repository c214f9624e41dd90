// Stand-in for Minecraft's vanilla block list: the blocks used here, registered as "minecraft:<name>" with their items.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockOre;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class Blocks {
    public static final Block field_150350_a = register("air", new Block(Material.field_151579_a).func_149663_c("air"));
    public static final Block field_150348_b = register("stone", new Block(Material.field_151576_e)
            .func_149711_c(1.5F).func_149752_b(10.0F).func_149663_c("stone").func_149658_d("stone"));
    public static final Block field_150347_e = register("cobblestone", new Block(Material.field_151576_e)
            .func_149711_c(2.0F).func_149752_b(10.0F).func_149663_c("stonebrick").func_149658_d("cobblestone"));
    public static final Block field_150357_h = register("bedrock", new Block(Material.field_151576_e)
            .func_149722_s().func_149752_b(6000000.0F).func_149663_c("bedrock").func_149658_d("bedrock"));
    public static final Block field_150352_o = register("gold_ore", ore("oreGold", "gold_ore", 2));
    public static final Block field_150366_p = register("iron_ore", ore("oreIron", "iron_ore", 1));
    public static final Block field_150462_ai = register("crafting_table", new Block(Material.field_151575_d)
            .func_149711_c(2.5F).func_149672_a(Block.field_149766_f).func_149663_c("workbench")
            .func_149658_d("crafting_table"));
    public static final Block field_150451_bX = register("redstone_block", new Block(Material.field_151573_f)
            .func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(Block.field_149777_j)
            .func_149663_c("blockRedstone").func_149658_d("redstone_block"));
    public static final Block field_150482_ag = register("diamond_ore", new BlockOre().func_149711_c(3.0F)
            .func_149752_b(5.0F).func_149663_c("oreDiamond").func_149658_d("diamond_ore"));

    private static Block ore(String name, String texture, int harvestLevel) {
        Block ore = new Block(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F)
                .func_149663_c(name).func_149658_d(texture);
        ore.setHarvestLevel("pickaxe", harvestLevel);
        return ore;
    }

    private static Block register(String name, Block block) {
        Block.field_149771_c.register("minecraft:" + name, block);
        if (block.func_149688_o() != Material.field_151579_a) {
            Item.field_150901_e.register("minecraft:" + name, new ItemBlock(block));
        }
        return block;
    }
}
