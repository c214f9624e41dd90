package su.telmenia.finemachinery.pattern;

import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import su.telmenia.finemachinery.FineMachinery;

/**
 * An encoded pattern: an extreme crafting recipe for the 9x9 table, an infusion, or a pattern resolved by
 * the proxy. Sneak-using it turns it back into blank patterns.
 */
public final class ItemExtremePattern extends ItemMEPattern implements ICraftingPatternItem {
    public ItemExtremePattern() {
        super(true);
        func_77625_d(1);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Shift+right click clears the pattern.
        return clear(stack, world, player) ? new ItemStack(FineMachinery.blankPattern, stack.field_77994_a) : stack;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (!clear(stack, world, player)) {
            return false;
        }
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, new ItemStack(FineMachinery.blankPattern, stack.field_77994_a));
        player.field_71071_by.func_70296_d();
        player.field_71069_bz.func_75142_b();
        return true;
    }

    private boolean clear(ItemStack stack, World world, EntityPlayer player) {
        return !world.field_72995_K && player.func_70093_af() && stack != null && stack.func_77973_b() == this
            && stack.field_77994_a > 0 && player.func_70694_bm() == stack;
    }

    @Override
    public ICraftingPatternDetails getPatternForItem(ItemStack stack, World world) {
        // An infusion pattern carries no grid and is read on its own.
        if (InfuserPatternDetails.isInfusion(stack)) {
            return InfuserPatternDetails.read(stack);
        }

        ICraftingPatternDetails qed = FineMachinery.proxy.qedPattern(stack, world);
        if (qed != null) {
            return qed;
        }

        PatternData data = PatternData.read(stack);
        // Advertised only when the stored output is still what the table would craft from the grid.
        return data == null || !data.validIn(world) ? null : new ExtremePatternDetails(stack, data);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        lines.add(StatCollector.func_74838_a("finemachinery.clear_pattern"));

        PatternData data = PatternData.read(stack);
        if (data == null) {
            // Infusion and proxy-resolved patterns carry no grid; only one that resolves to nothing is invalid.
            if (getPatternForItem(stack, player.field_70170_p) == null) {
                lines.add(StatCollector.func_74838_a("finemachinery.invalid_pattern"));
            }
            return;
        }

        lines.add(data.output.field_77994_a + " x " + data.output.func_82833_r());
        lines.add(StatCollector.func_74838_a("finemachinery.grid_9x9"));

        if (!data.validIn(player.field_70170_p)) {
            lines.add(StatCollector.func_74838_a("finemachinery.invalid_recipe"));
        }
    }
}
