/*
 * Defines the item for one crusher upgrade kind, storing the tier 0-based in the damage value and
 * reading it back 1-based through getTier, clamped to the kind's maxTier. The static kindOf and
 * tierOf let other code inspect any stack, giving null or 0 for anything that is not an upgrade.
 * On the client, the creative list, icons, glint and tooltip all follow from the kind's maxTier
 * and shineFrom. The tooltip reads its numbers from CrusherSettings, so it follows the live
 * settings.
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
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

/**
 * One item per {@link CrusherUpgrade} kind; the tier rides in the damage value.
 */
public final class ItemCrusherUpgrade extends Item {

    public final CrusherUpgrade kind;

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public ItemCrusherUpgrade(CrusherUpgrade kind) {
        this.kind = kind;
        func_77625_d(64);
        func_77627_a(kind.maxTier > 1);
        func_77656_e(0);
        func_77637_a(CreativeTabs.field_78026_f);
        func_77655_b("finemachinery.crusher_upgrade." + kind.id);
    }

    /** 1-based tier, clamped to the kind's range. */
    public int getTier(ItemStack stack) {
        // Damage is clamped to 0..maxTier-1 and then shifted up by one; for SPEED (maxTier 5), a
        // damage of 7 reads as tier 5 and a negative damage as tier 1.
        return Math.max(0, Math.min(stack.func_77960_j(), kind.maxTier - 1)) + 1;
    }

    /** The stack's kind, or {@code null} for anything that is not an upgrade. */
    public static CrusherUpgrade kindOf(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemCrusherUpgrade
            ? ((ItemCrusherUpgrade) stack.func_77973_b()).kind
            : null;
    }

    public static int tierOf(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemCrusherUpgrade
            ? ((ItemCrusherUpgrade) stack.func_77973_b()).getTier(stack)
            : 0;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Single-tier kinds keep the bare unlocalized name, while multi-tier kinds append the
        // 1-based tier, so damage 2 gives the suffix .3.
        return kind.maxTier <= 1 ? super.func_77658_a() : super.func_77658_a() + "." + getTier(stack);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // One stack per tier, with damage 0 to maxTier-1, which is exactly the range getTier
        // clamps to.
        for (int i = 0; i < kind.maxTier; i++) {
            list.add(new ItemStack(item, 1, i));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_94581_a(IIconRegister register) {
        icons = new IIcon[kind.maxTier];
        for (int i = 0; i < kind.maxTier; i++) {
            String name = "finemachinery:crusher_upgrade_" + kind.id;
            // Texture names carry the 1-based tier only for multi-tier kinds, so AUTOSMELT uses
            // crusher_upgrade_autosmelt with no suffix.
            icons[i] = register.func_94245_a(kind.maxTier > 1 ? name + "_" + (i + 1) : name);
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77617_a(int meta) {
        // Falls back to the parent before icons are registered. Meta is clamped as in getTier, so
        // out-of-range damage reuses the lowest or highest icon.
        return icons == null ? super.func_77617_a(meta) : icons[Math.max(0, Math.min(meta, icons.length - 1))];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean hasEffect(ItemStack stack, int pass) {
        // A shineFrom of 0 turns glint off; FORTUNE, with shineFrom 6, glints only at tier 6.
        return kind.shineFrom > 0 && getTier(stack) >= kind.shineFrom;
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings("unchecked")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        int tier = getTier(stack);
        String key = "finemachinery.crusher.upgrade." + kind.id;
        switch (kind) {
            case EFFICIENCY:
                // Passes the ores per cycle for this tier and the added cycle time in seconds at
                // 20 ticks each. With the seeded settings, tier 2 gives 16 ores and 200*2/20 = 20
                // seconds.
                lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                    key, CrusherSettings.oresFor(tier), String.format("%.0f", CrusherSettings.ticksPerEfficiency * tier / 20.0)
                ));
                break;
            case FORTUNE:
                lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                    key, ROMAN[Math.min(tier, ROMAN.length - 1)]
                ));
                break;
            case SPEED:
                lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                    key, trim(CrusherSettings.speedFor(tier)), trim(CrusherSettings.speedEnergyFor(tier))
                ));
                break;
            default:
                lines.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a(key));
                break;
        }
        // Note that only one upgrade of each kind applies.
        lines.add(EnumChatFormatting.DARK_GRAY + StatCollector.func_74838_a("finemachinery.crusher.upgrade.one_per_kind"));
    }

    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V", "VI"};

    /**
     * Whole numbers print with no decimal point. Other values are formatted to two places and
     * trailing zeros are stripped, so 1.5 becomes 1.50 and then 1.5.
     */
    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v)
            : String.format("%.2f", v).replaceAll("0+$", "");
    }
}
