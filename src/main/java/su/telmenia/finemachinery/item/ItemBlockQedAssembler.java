/*
 * Handles the item form of the QED assembler block. It shares the contents lookup and single-item
 * limit pattern of the other machine items. Its tooltip shows a header and either three info lines
 * or a hint. When saved contents exist, it lists the crystal count and disabled-recipe count, each
 * only if above zero. It then adds one line per stored stack in the Grid, Pending and Output
 * lists.
 */
package su.telmenia.finemachinery.item;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import su.telmenia.finemachinery.util.Numbers;

public final class ItemBlockQedAssembler extends ItemBlock {

  public static final String TAG_CONTENTS = "QedAssembler";
  private static final int INFO_LINES = 3;

  public ItemBlockQedAssembler(Block block) {
    super(block);
  }

  /** The stored contents tag, or null when the stack carries none. */
  public static NBTTagCompound contents(ItemStack stack) {
    // Only a compound tag (type 10) under the key counts as contents.
    return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG_CONTENTS, 10)
      ? stack.func_77978_p().func_74775_l(TAG_CONTENTS)
      : null;
  }

  /**
   * Builds a stack of the given size of the block registered as "endConstructor" by
   * ExtraUtilities, with damage value 2.
   */
  public static ItemStack crystals(int count) {
    return new ItemStack(Item.func_150898_a(GameRegistry.findBlock("ExtraUtilities", "endConstructor")), count, 2);
  }

  @Override
  public int getItemStackLimit(ItemStack stack) {
    // Stacks with saved contents hold a single item.
    return contents(stack) != null ? 1 : super.getItemStackLimit(stack);
  }

  @SideOnly(Side.CLIENT)
  public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    lines.add(EnumChatFormatting.AQUA + StatCollector.func_74838_a("finemachinery.qed.tooltip"));
    // Shift shows info.1 through info.3; otherwise the infuser's hint key is used.
    if (GuiScreen.func_146272_n()) {
      for (int i = 1; i <= INFO_LINES; i++) {
        lines.add(StatCollector.func_74838_a("finemachinery.qed.info." + i));
      }
    } else {
      lines.add(StatCollector.func_74838_a("finemachinery.infuser.more"));
    }

    NBTTagCompound contents = contents(stack);
    if (contents == null) {
      return;
    }
    lines.add(EnumChatFormatting.GOLD + StatCollector.func_74838_a("finemachinery.infuser.stored"));
    // Unlike the infuser's helper, this addNumber takes the full translation key rather than a
    // suffix.
    addNumber(lines, "finemachinery.qed.stored.crystals", contents.func_74762_e("Crystals"));
    addNumber(lines, "finemachinery.infuser.stored.disabled", contents.func_150295_c("DisabledRecipes", 8)
      .func_74745_c());
    addStacks(lines, "finemachinery.qed.stored.grid", contents.func_150295_c("Grid", 10));
    // Pending and Output entries use the same key, so both kinds appear as output lines in that
    // order.
    addStacks(lines, "finemachinery.qed.stored.output", contents.func_150295_c("Pending", 10));
    addStacks(lines, "finemachinery.qed.stored.output", contents.func_150295_c("Output", 10));
  }

  @SideOnly(Side.CLIENT)
  private static void addNumber(List lines, String key, int value) {
    if (value > 0) {
      // Zero and negative values, including missing keys, add no line.
      lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(key, Numbers.number(value)));
    }
  }

  @SideOnly(Side.CLIENT)
  private static void addStacks(List lines, String key, NBTTagList list) {
    for (int i = 0; i < list.func_74745_c(); i++) {
      // Entries that do not load as a stack are skipped. Each line shows the display name and the
      // stack size.
      ItemStack item = ItemStack.func_77949_a(list.func_150305_b(i));
      if (item != null) {
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(key,
          item.func_82833_r(), Numbers.number(item.field_77994_a)));
      }
    }
  }
}
