/*
 * Handles the item form of the ore crusher block, using the same contents lookup and single-item
 * limit as the infuser item. Its tooltip shows a header and either four info lines (while shift is
 * held) or a hint. When saved contents exist, the counts of the Marks and Items lists are always
 * added. Energy, the pending count and the mined total are added only when above zero. The hint,
 * the stored header and the energy line reuse the infuser's translation keys.
 */
package su.telmenia.finemachinery.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import su.telmenia.finemachinery.util.Numbers;

public final class ItemBlockOreCrusher extends ItemBlock {

  public static final String TAG_CONTENTS = "OreCrusher";
  private static final int INFO_LINES = 4;

  public ItemBlockOreCrusher(Block block) {
    super(block);
  }

  /** The stored contents tag, or null when the stack carries none. */
  public static NBTTagCompound contents(ItemStack stack) {
    // Only a compound tag (type 10) under the key counts as contents.
    return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG_CONTENTS, 10)
      ? stack.func_77978_p().func_74775_l(TAG_CONTENTS)
      : null;
  }

  @Override
  public int getItemStackLimit(ItemStack stack) {
    // Stacks with saved contents are limited to one item.
    return contents(stack) != null ? 1 : super.getItemStackLimit(stack);
  }

  @SideOnly(Side.CLIENT)
  public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    lines.add(EnumChatFormatting.AQUA + StatCollector.func_74838_a("finemachinery.ore_crusher.tooltip"));
    // Holding shift shows info.1 through info.4 in place of the hint.
    if (GuiScreen.func_146272_n()) {
      for (int i = 1; i <= INFO_LINES; i++) {
        lines.add(StatCollector.func_74838_a("finemachinery.ore_crusher.info." + i));
      }
    } else {
      lines.add(StatCollector.func_74838_a("finemachinery.infuser.more"));
    }

    NBTTagCompound contents = contents(stack);
    if (contents == null) {
      return;
    }
    lines.add(EnumChatFormatting.GOLD + StatCollector.func_74838_a("finemachinery.infuser.stored"));
    // The Marks and Items counts are shown even when zero, unlike the lines that follow.
    lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.ore_crusher.stored.marks",
        contents.func_150295_c("Marks", 10).func_74745_c()));
    lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.ore_crusher.stored.items",
        contents.func_150295_c("Items", 10).func_74745_c()));
    // A missing Energy key reads as zero, so no line is added for it.
    if (contents.func_74762_e("Energy") > 0) {
      lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.infuser.stored.energy",
          Numbers.number(contents.func_74762_e("Energy"))));
    }
    // Counts the compound entries of the Pending list, and the line appears only when there is at
    // least one.
    if (contents.func_150295_c("Pending", 10).func_74745_c() > 0) {
      lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.ore_crusher.stored.pending",
          contents.func_150295_c("Pending", 10).func_74745_c()));
    }
    // MinedTotal is read as a long, so totals beyond int range still display through
    // Numbers.number.
    if (contents.func_74763_f("MinedTotal") > 0L) {
      lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.ore_crusher.stored.mined",
          Numbers.number(contents.func_74763_f("MinedTotal"))));
    }
  }
}
