// Stand-in for Minecraft's diamond ore block: drops one diamond, plus up to the fortune level more.
package net.minecraft.block;

import java.util.ArrayList;

import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class BlockOre extends Block {
    public BlockOre() {
        super(Material.field_151576_e);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        drops.add(new ItemStack(Items.field_151045_i, 1 + (fortune > 0 ? world.field_73012_v.nextInt(fortune + 1) : 0)));
        return drops;
    }
}
