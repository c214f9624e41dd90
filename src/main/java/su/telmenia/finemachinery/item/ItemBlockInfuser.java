/*
 * Handles the item form of the infuser block, whose stack may carry the machine's saved state as a
 * compound tag. contents() is the single lookup for that tag, and both the stack limit and the
 * tooltip depend on it. The tooltip always starts with a header line, then shows either the
 * numbered info lines or a hint. When saved state is present, it goes on to list energy, progress,
 * the disabled-recipe count, materials and slot items.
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
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import su.telmenia.finemachinery.util.Numbers;

public final class ItemBlockInfuser extends ItemBlock {

  public static final String TAG_CONTENTS = "Infuser";
  /**
   * Indexed by each saved entry's "Slot" number: 0 shows under "output", 1 under "input" and 2
   * under "catalyst".
   */
  private static final String[] SLOT_KEYS = { "output", "input", "catalyst" };
  /**
   * Number of numbered info keys, info.1 through info.3.
   */
  private static final int INFO_LINES = 3;

  public ItemBlockInfuser(Block block) {
    super(block);
  }

  /** The stored contents tag, or null when the stack carries none. */
  public static NBTTagCompound contents(ItemStack stack) {
    // The key must hold a compound tag (type 10); a key of any other type also gives null.
    return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG_CONTENTS, 10)
      ? stack.func_77978_p().func_74775_l(TAG_CONTENTS)
      : null;
  }

  @Override
  public int getItemStackLimit(ItemStack stack) {
    // Any stack that carries saved contents holds a single item, and all other stacks keep the
    // default limit.
    return contents(stack) != null ? 1 : super.getItemStackLimit(stack);
  }

  @SideOnly(Side.CLIENT)
  public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    lines.add(EnumChatFormatting.AQUA + StatCollector.func_74838_a("finemachinery.infuser.tooltip"));
    // While shift is held, the numbered info lines are shown; otherwise one hint line is shown
    // instead.
    if (GuiScreen.func_146272_n()) {
      for (int i = 1; i <= INFO_LINES; i++) {
        lines.add(StatCollector.func_74838_a("finemachinery.infuser.info." + i));
      }
    } else {
      lines.add(StatCollector.func_74838_a("finemachinery.infuser.more"));
    }

    NBTTagCompound contents = contents(stack);
    // A stack without saved contents ends its tooltip after the header and the info or hint lines.
    if (contents == null) {
      return;
    }
    lines.add(EnumChatFormatting.GOLD + StatCollector.func_74838_a("finemachinery.infuser.stored"));
    // Missing integer keys read as zero and addNumber drops zero values, so absent fields add no
    // line.
    addNumber(lines, "energy", contents.func_74762_e("Energy"));
    addNumber(lines, "progress", contents.func_74762_e("Progress"));
    // Counts the entries of the string list (type 8) of disabled recipes.
    addNumber(lines, "disabled", contents.func_150295_c("DisabledRecipes", 8)
      .func_74745_c());
    ItemStack material = ItemStack.func_77949_a(contents.func_74775_l("MaterialStack"));
    int count = contents.func_74762_e("MaterialCount");
    NBTTagList parts = contents.func_150295_c("Parts", 10);
    // A non-empty Parts list takes priority. For example, two Parts entries give two material
    // lines and MaterialStack is ignored. The single MaterialStack/MaterialCount pair is shown
    // only when Parts is empty and the count is above zero.
    if (parts.func_74745_c() > 0) {
      for (int i = 0; i < parts.func_74745_c(); i++) {
        NBTTagCompound entry = parts.func_150305_b(i);
        ItemStack part = ItemStack.func_77949_a(entry);
        // Entries that fail to load as a stack are skipped. The shown amount comes from the
        // entry's Amount key, not from its stack size.
        if (part != null) {
          lines.add(line("material", part, entry.func_74762_e("Amount")));
        }
      }
    } else if (material != null && count > 0) {
      lines.add(line("material", material, count));
    }
    NBTTagList slots = contents.func_150295_c("Inventory", 10);
    for (int i = 0; i < slots.func_74745_c(); i++) {
      NBTTagCompound entry = slots.func_150305_b(i);
      int slot = entry.func_74762_e("Slot");
      ItemStack item = ItemStack.func_77949_a(entry);
      // Slot numbers outside 0..2 are skipped so SLOT_KEYS is never indexed out of range.
      if (item != null && slot >= 0 && slot < SLOT_KEYS.length) {
        lines.add(line(SLOT_KEYS[slot], item, item.field_77994_a));
      }
    }
  }

  @SideOnly(Side.CLIENT)
  private static void addNumber(List lines, String key, int value) {
    // Zero and negative values add no line.
    if (value > 0) {
      lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.infuser.stored." + key,
        Numbers.number(value)));
    }
  }

  @SideOnly(Side.CLIENT)
  private static String line(String key, ItemStack item, int count) {
    // The translation receives the item's display name first, then the count formatted by
    // Numbers.number.
    return EnumChatFormatting.GRAY + StatCollector.func_74837_a("finemachinery.infuser.stored." + key,
      item.func_82833_r(), Numbers.number(count));
  }
}
