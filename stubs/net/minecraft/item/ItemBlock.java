// Stand-in for Minecraft's item form of a block: names after the block and places it on use.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    public final Block field_150939_a;

    public ItemBlock(Block block) {
        field_150939_a = block;
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a();
    }

    /** Places the block against the clicked face (or into the clicked block when that is air). */
    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
                                float hitX, float hitY, float hitZ) {
        Block there = world.func_147439_a(x, y, z);
        // Only air is placed into; Minecraft also replaces blocks such as tall grass and vines.
        if (there != null && there.func_149688_o() != Material.field_151579_a) {
            switch (side) {
                case 0: y--; break;
                case 1: y++; break;
                case 2: z--; break;
                case 3: z++; break;
                case 4: x--; break;
                case 5: x++; break;
                default: break;
            }
            there = world.func_147439_a(x, y, z);
            if (there != null && there.func_149688_o() != Material.field_151579_a) {
                return false;
            }
        }
        if (stack.field_77994_a <= 0) {
            return false;
        }
        // No edit-permission or entity check comes first and no sound follows, unlike Minecraft.
        if (!world.func_147465_d(x, y, z, field_150939_a, func_77647_b(stack.func_77960_j()), 3)) {
            return false;
        }
        if (world.func_147439_a(x, y, z) == field_150939_a) {
            field_150939_a.func_149689_a(world, x, y, z, player, stack);
        }
        stack.field_77994_a--;
        return true;
    }
}
