/*
 * Defines the drill tip item. Its damage value selects a DrillTier through DrillTier.of, and its
 * accumulated wear, counted in ores, lives in the stack's tag under Wear. Durability comes per
 * tier from CrusherSettings, where 0 or less marks a tip as unbreakable; remaining, addWear, the
 * durability bar and the tooltip all check that case first. addWear is the one method here that
 * writes wear, attaching a new tag compound when the stack has none.
 */
package su.telmenia.finemachinery.crusher;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

import su.telmenia.finemachinery.util.Numbers;

/**
 * The crusher's drill tip. The tier is the damage value; wear is the int stored under
 * {@code "Wear"}.
 */
public final class ItemDrillTip extends Item {

    public static final String TAG_WEAR = "Wear";

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public ItemDrillTip() {
        func_77625_d(64);
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(CreativeTabs.field_78026_f);
        func_77655_b("finemachinery.drill_tip");
    }

    /**
     * Out-of-range damage is clamped, so a damage of 99 reads as OLEGIUM and a negative one as
     * IRON.
     */
    public static DrillTier tierOf(ItemStack stack) {
        return DrillTier.of(stack.func_77960_j());
    }

    public static int wear(ItemStack stack) {
        // A stack without a tag has no wear, and a negative stored value is read as 0.
        return stack.func_77942_o() ? Math.max(0, stack.func_77978_p().func_74762_e(TAG_WEAR)) : 0;
    }

    /** {@code 0} or less means unbreakable. */
    public static int durability(ItemStack stack) {
        return CrusherSettings.durability(tierOf(stack));
    }

    /** Ores the tip can still run: {@link Integer#MAX_VALUE} for an unbreakable one. */
    public static int remaining(ItemStack stack) {
        int durability = durability(stack);
        // Unbreakable tips report Integer.MAX_VALUE. Otherwise the result never drops below 0; for
        // example, an IRON tip with durability 2000 and wear 2500 has 0 left.
        return durability <= 0 ? Integer.MAX_VALUE : Math.max(0, durability - wear(stack));
    }

    /** @return true once the tip is worn out. */
    public static boolean addWear(ItemStack stack, int ores) {
        int durability = durability(stack);
        // For unbreakable tips or a non-positive ore count, nothing is written and wear-out is
        // never reported.
        if (durability <= 0 || ores <= 0) {
            return false;
        }
        // Summed as a long and capped at Integer.MAX_VALUE, so a huge ore count cannot wrap the
        // stored wear to a negative value.
        int wear = (int) Math.min(Integer.MAX_VALUE, (long) wear(stack) + ores);
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        stack.func_77978_p().func_74768_a(TAG_WEAR, wear);
        // True once wear reaches durability; for example, IRON at 1990 wear plus 10 ores gives
        // 2000 and returns true.
        return wear >= durability;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return super.func_77658_a() + "." + tierOf(stack).id;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        // No bar for a tip that has never been used or for an unbreakable one.
        return wear(stack) > 0 && durability(stack) > 0;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        int durability = durability(stack);
        // The fraction of durability used, capped at 1 when wear exceeds durability; unbreakable
        // tips report 0.
        return durability <= 0 ? 0.0 : Math.min(1.0, (double) wear(stack) / durability);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // One creative stack per tier, with damage equal to the ordinal, as DrillTier.of expects.
        for (DrillTier tier : DrillTier.values()) {
            list.add(new ItemStack(item, 1, tier.ordinal()));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_94581_a(IIconRegister register) {
        DrillTier[] tiers = DrillTier.values();
        icons = new IIcon[tiers.length];
        for (int i = 0; i < tiers.length; i++) {
            icons[i] = register.func_94245_a("finemachinery:drill_tip_" + tiers[i].id);
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77617_a(int meta) {
        // Meta goes through DrillTier.of, so stray damage values still map to a registered icon.
        return icons == null ? super.func_77617_a(meta) : icons[DrillTier.of(meta).ordinal()];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean hasEffect(ItemStack stack, int pass) {
        // Only the top tier glints.
        return tierOf(stack) == DrillTier.OLEGIUM;
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings("unchecked")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        // Non-positive durability means unbreakable, so that tooltip replaces the remaining/total
        // line.
        int durability = durability(stack);
        if (durability <= 0) {
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("finemachinery.drill_tip.unbreakable"));
        } else {
            // Remaining is clamped at 0, so an overworn tip shows 0 rather than a negative count.
            lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finemachinery.drill_tip.durability",
                Numbers.number(durability - Math.min(durability, wear(stack))),
                Numbers.number(durability)
            ));
        }
        lines.add(EnumChatFormatting.DARK_GRAY + StatCollector.func_74838_a("finemachinery.drill_tip.info"));
    }
}
